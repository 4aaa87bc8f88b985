/*
 * Shared provider that wraps a new MeasurementFlags in a CachingProvider and passes it through
 * DoubleCheck.provider once, at construction. get returns that provider's value cast to
 * SessionHandler.
 */
package unnamed;

public final class MeasurementFlagsProvider implements Provider {
    public static MeasurementFlagsProvider instance = new MeasurementFlagsProvider();
    public final Provider<SessionHandler> provider;

    public MeasurementFlagsProvider() {
        MeasurementFlags flags = new MeasurementFlags();
        CachingProvider cachingProvider = new CachingProvider<>(flags);
        this.provider = DoubleCheck.provider(cachingProvider);
    }

    @Override
    public final Object get() {
        return (SessionHandler) this.provider.get();
    }
}
