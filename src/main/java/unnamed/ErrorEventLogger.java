/*
 * Logs error events through the measurement object. With a null or empty app id it only records an
 * error message; otherwise it posts a LogErrorTask carrying this logger, the id and the params to
 * the measurement scheduler.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class ErrorEventLogger implements EventLogger {
    public final Measurement measurement;

    public ErrorEventLogger(Measurement measurement) {
        this.measurement = measurement;
    }

    @Override
    public final void logErrorEvent(String appId, Bundle params) {
        if (TextUtils.isEmpty(appId)) {
            measurement.service.getLogger().error.log("AppId not known when logging error event");
        } else {
            measurement.getScheduler().post(new LogErrorTask(this, appId, params));
        }
    }
}
