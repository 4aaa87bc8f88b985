/*
 * Returns a yes/no result from the report manager's session controller. If a crash marker file
 * exists, the file is deleted and the result is true. Otherwise the result is whether the native
 * component has crash data for the current session id.
 */
package unnamed;

import java.util.concurrent.Callable;

public class FileCleanupTask implements Callable<Boolean> {
  public final ReportManager manager;

  public FileCleanupTask(ReportManager dependencies) {
    this.manager = dependencies;
  }

  @Override
  public Boolean call() {
    SessionController start = this.manager.sessionController;
    final boolean exists = start.crashMarker.getMarkerFile().exists();
    boolean equals;

    if (!exists) {
      final String nativeVersion = start.getCurrentSessionId();
      // A null session id gives false without asking the native component.
      equals = ((nativeVersion != null) && start.nativeComponent.hasCrashDataForSession(nativeVersion));
      return equals;
    } else {
      start.crashMarker.getMarkerFile().delete();
      return true;
    }
  }
}
