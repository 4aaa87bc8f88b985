/*
 * Reads a JSON settings file from the FileStore files directory and returns it as a JSONObject, or
 * null when the file is absent or cannot be read or parsed.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class SettingsLoader {

    public final Context context;

    public SettingsLoader(Context context) {
        this.context = context;
    }

    public JSONObject loadSettings() {
        JSONObject settingsJson = null;

        FileInputStream fis = null;
        try {
            File settingsFile = new File(new FileStore(context).getFilesDir(),
                    "com.crashlytics.settings.json");
            if (settingsFile.exists()) {
                fis = new FileInputStream(settingsFile);
                String settingsString = StreamUtils.streamToString(fis);
                settingsJson = new JSONObject(settingsString);
            }
        } catch (Exception e) {
            // Unreadable settings are treated as missing.
        } finally {
            // The stream is closed in finally whether parsing succeeded or not; a failure on close
            // is ignored and does not change the result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
        return settingsJson;
    }
}
