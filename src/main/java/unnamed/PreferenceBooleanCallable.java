/*
 * Reads one boolean preference when called, so the value is fetched at call time rather than at
 * construction.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceBooleanCallable implements Callable {
    public final String key;
    public final SharedPreferences preferences;
    public final Boolean defaultValue;


    public PreferenceBooleanCallable(SharedPreferences preferences, String key, Boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {

        // getBoolean takes a primitive default, so a null defaultValue throws on unboxing. The
        // result is boxed back to Boolean.
        return preferences.getBoolean(key, defaultValue);


    }
}
