/*
 * Global supplier of a SettingsHolder, created once in the static block. get delegates to a
 * MiscUtils.memoize wrapper around a SettingsFactory with DefaultSettings, and isFlagEnabled reads
 * through INSTANCE.
 */
package unnamed;

public final class SettingsProvider implements ValueSupplier {

    public static SettingsProvider INSTANCE;

    static {
        INSTANCE = new SettingsProvider();
    }

    public final ValueSupplier<SettingsHolder> provider;

    public SettingsProvider() {
        this.provider = MiscUtils.memoize(new SettingsFactory<>(new DefaultSettings()));
    }

    public static boolean isFlagEnabled() {
        return ((SettingsHolder) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (SettingsHolder) provider.get();
    }
}
