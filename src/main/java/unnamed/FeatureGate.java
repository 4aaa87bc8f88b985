/*
 * Serves a single FeatureFlags object: the constructor wraps a new FeatureFlagsImpl in an
 * InstanceProvider and passes it through StaticUtils.cachedProvider, and both get and the static
 * isEnabled read through that provider.
 */
package unnamed;

final public class FeatureGate implements Provider {
    public static FeatureGate INSTANCE = new FeatureGate();

    public final Provider<FeatureFlags> provider;

    public FeatureGate() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        InstanceProvider instanceProvider = new InstanceProvider<>(flags);
        this.provider = StaticUtils.cachedProvider(instanceProvider);
    }

    public static boolean isEnabled() {
        return ((FeatureFlags) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (FeatureFlags) provider.get();
    }
}
