/*
 * Hands out ClientConfig through a memoized, caching provider chain built once per instance; get
 * only casts the delegate's result.
 */
package unnamed;

public final class SingletonProvider implements Provider {
    public static SingletonProvider instance = new SingletonProvider();
    public final Provider<ClientConfig> provider = ProviderUtils.memoize(new CachingProvider<>(new ClientConfigSource()));

    @Override
    public final Object get() {
        return (ClientConfig) this.provider.get();
    }
}
