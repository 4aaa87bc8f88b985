package unnamed;

public final class FeatureFlags {
    public static boolean enabled;
}
