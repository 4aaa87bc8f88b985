package unnamed;

/** Helpers the compiled screens call under one name, each handed on to the real function. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getPrefString(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static void putPrefString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static String getPreference(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static void savePreference(String key, String value) {
        Prefs.putString(key, value);
    }
}
