/*
 * Handles events reported by name, forwarding unnamed ones to the event logger as error events.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class ErrorEventListener implements EventCallback {
    public final EventLogger analytics;

    public ErrorEventListener(EventLogger analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onEvent(String name, Bundle bundle) {

        if (!TextUtils.isEmpty(name)) {
            this.analytics.owner.verify();
            throw null;
        } else {
            // TextUtils.isEmpty treats null and "" alike, so both arrive here and are logged as
            // "_err" with origin "auto".
            this.analytics.logEvent("auto", "_err", bundle);
        }

    }
}
