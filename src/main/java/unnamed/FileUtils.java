package unnamed;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the folder's contents, then the folder itself; true when all of it is gone. */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
