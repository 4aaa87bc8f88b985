/*
 * Wraps a TickerFactory in a provider memoized by CommonUtils. It hands out the resulting
 * TickerRepo both through get and through the static isEnabled check.
 */
package unnamed;

public final class TickerRepoHolder implements Provider {
    public static TickerRepoHolder INSTANCE = new TickerRepoHolder();
    public final Provider<TickerRepo> provider;

    public TickerRepoHolder() {
        TickerFactory factory = new TickerFactory();
        InstanceProvider instanceProvider = new InstanceProvider<>(factory);
        this.provider = CommonUtils.memoize(instanceProvider);
    }

    public static boolean isEnabled() {
        // Goes through the shared INSTANCE, so every call uses the same memoized provider.
        return ((TickerRepo) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (TickerRepo) this.provider.get();
    }
}
