package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain settings (language, entry point, referral flags, cached balances): the default
 * SharedPreferences of the app, opened once by the Application. The keys themselves live apart, in
 * "EnqPrefs" (see TokenStore).
 */
public final class Prefs {
    /**
     * This is null until init runs; any read or write before that throws NullPointerException.
     */
    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static void init(Context context) {
        // The package name plus "_preferences" is the file that the platform's default
        // SharedPreferences uses.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; the new value can be read at once.
        preferences.edit().putString(key, value).apply();
    }
}
