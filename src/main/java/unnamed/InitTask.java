/*
 * Starts two pieces of asynchronous work and returns null without waiting for either. It takes the
 * application id from the app instance and chains a permission wait, a settings fetch step and a
 * settings check step on the given executor. When enabled is set, it also queues an
 * OpenSessionsTask on the report manager's background executor. Because call always returns null,
 * any outcome can only be seen through the chained tasks.
 */
package unnamed;

import java.io.FilenameFilter;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class InitTask implements Callable {
  public final ReportManager core;
  public final AppController app;
  public final ExecutorService executor;
  public final SettingsProvider config;
  public final boolean enabled;

  public InitTask(AppController app, ExecutorService executor, SettingsProvider config, boolean enabled, ReportManager coreReportManager) {
    this.core = coreReportManager;
    this.app = app;
    this.executor = executor;
    this.config = config;
    this.enabled = enabled;
  }

  @Override
  public Object call() {
    AppController crash = this.app;
    ExecutorService executorService = this.executor;
    SettingsProvider config = this.config;
    AppInstance firebaseApp = crash.appInstance;
    firebaseApp.checkNotDeleted();
    final String appId = firebaseApp.options.applicationId;
    crash.collectionArbiter.waitForPermission()
        .continueOnSuccess(executorService, new SettingsFetchStep(crash, config))
        .continueOnSuccess(executorService, new SettingsCheckStep(crash, appId, config, executorService));

    if (enabled) {
      final ReportManager coreReportManager = this.core;
      SettingsProvider settingsData = this.config;
      Executor backgroundExecutor = coreReportManager.backgroundExecutor;
      OpenSessionsTask sessionsTask = new OpenSessionsTask(coreReportManager, settingsData);
      FilenameFilter sessionFilter = ReportFilters.SESSION_FILTER;
      TaskHandle completion = new TaskHandle<>();
      // CallableRunner pairs the task with a new TaskHandle that this class does not keep, so the
      // result of the sessions task is not read here.
      backgroundExecutor.execute(new CallableRunner(sessionsTask, completion));
    }
    return null;
  }
}
