package unnamed;

import kotlin.text.StringsKt;

/** The plain settings calls of the 0.11.3 screens, handed on to Prefs. */
public final class PrefStore {
    private PrefStore() {
    }

    public static String getString(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        Prefs.getPreferences().edit().putBoolean(key, value).apply();
    }

    /** The text without its first n characters. */
    public static String dropChars(String text, int n) {
        return StringsKt.drop(text, n);
    }
}
