/*
 * Exposes two screen-reporting measurement flags that come from a flag factory bound to the
 * measurement package, both defaulting to true, and always reports itself as supported.
 */
package unnamed;

public final class MeasurementFlags implements MeasurementFlagSource {
    public static final Flag<Boolean> automaticReportingDisabled;
    public static final Flag<Boolean> manualScreenViewLogging;

    static {
        // Both flags are created once, when the class loads, and every instance shares them.
        FlagFactory flagFactory = new FlagFactory(PackageResolver.resolve("com.google.android.gms.measurement"));
        manualScreenViewLogging = flagFactory.getBoolean("measurement.sdk.screen.manual_screen_view_logging", true);
        automaticReportingDisabled = flagFactory.getBoolean("measurement.sdk.screen.disabling_automatic_reporting", true);
    }

    @Override
    public final boolean isManualScreenViewLogging() {
        // Reads the flag's current value on each call and unboxes it.
        return manualScreenViewLogging.get().booleanValue();
    }

    @Override
    public final boolean isAutomaticReportingDisabled() {
        return automaticReportingDisabled.get().booleanValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
