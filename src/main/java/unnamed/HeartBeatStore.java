/*
 * Decides, per key, whether a heartbeat may be recorded, allowing one per 24 hours and keeping the
 * last accepted time in a private SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {

    public static HeartBeatStore sInstance;
    public final SharedPreferences preferences;

    public HeartBeatStore(Context context) {
        preferences = context.getSharedPreferences("FirebaseAppHeartBeat",
                Context.MODE_PRIVATE);
    }

    public synchronized boolean tryRecordHeartBeat(final String key, final long time) {

        boolean canRecordValue = false;

        if (preferences.contains(key)) {
            long previousTime = preferences.getLong(key, -1);
            // The window is 86,400,000 ms. With a stored time of 1,000, a time of 86,400,999 is
            // rejected and 86,401,000 is accepted. A rejected call leaves the stored time
            // unchanged.
            if (time - previousTime < 24 * 3600 * 1000) {
                canRecordValue = false;
            } else {
                preferences.edit().putLong(key, time).apply();
                canRecordValue = true;
            }
        } else {
            preferences.edit().putLong(key, time).apply();
            canRecordValue = true;
        }
        return canRecordValue;
    }
}
