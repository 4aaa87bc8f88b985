/*
 * Hands out ServerConfig through a memoized, caching provider chain built once per instance; get
 * only casts the delegate's result.
 */
package unnamed;

public final class CachedProvider implements Provider {
    public static CachedProvider INSTANCE = new CachedProvider();
    public final Provider<ServerConfig> provider = ProviderUtils.memoize(new CachingProvider<>(new ServerConfigSource()));

    @Override
    public final Object get() {
        return (ServerConfig) this.provider.get();
    }
}
