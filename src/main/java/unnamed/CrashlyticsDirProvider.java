/*
 * Returns a hidden crash-report directory inside the app's files directory, creating it when
 * absent, or null when it cannot be created.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CrashlyticsDirProvider {
    public final Context context;

    public CrashlyticsDirProvider(Context context) {
        this.context = context;
    }

    public File getCrashlyticsDir() {
        File crashlyticsDir = new File(this.context.getFilesDir(), ".com.google.firebase.crashlytics");
        if (!crashlyticsDir.exists() && !crashlyticsDir.mkdirs()) {
            return null;
        }
        return crashlyticsDir;
    }
}
