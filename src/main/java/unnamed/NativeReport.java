/*
 * Crash report backed by one session directory: the directory name is the identifier, its listing
 * gives the files, and the type is NATIVE. Minidump, metadata and user id are null.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public class NativeReport implements CrashReport {
  public final File directory;

  public NativeReport(File sessionDirectory) {
    this.directory = sessionDirectory;
  }

  @Override
  public File getMinidumpFile() {
    return null;
  }

  @Override
  public File[] getFiles() {
    return directory.listFiles();
  }

  @Override
  public Map<String, String> getCustomMetadata() {
    return null;
  }

  @Override
  public String getIdentifier() {
    return directory.getName();
  }

  @Override
  public CrashReport.Type getType() {
    return CrashReport.Type.NATIVE;
  }

  @Override
  public String getUserId() {
    return null;
  }

  @Override
  public void remove() {
    // Files are deleted first because File.delete removes a directory only when it is empty.
    for (File forFile : getFiles()) {
      forFile.getPath();
      forFile.delete();
    }

    String remOne = "Removing native report directory at " + directory;
    remOne.toString();

    directory.delete();
  }
}
