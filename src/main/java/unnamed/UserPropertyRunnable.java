/*
 * Sends one user property for an app to the bound measurement service if one is connected, and
 * otherwise logs an error and drops the data.
 */
package unnamed;

public final class UserPropertyRunnable implements Runnable {
    public final MeasurementClient service;
    public final UserProperty property;
    public final AppInfo app;
    public final boolean singular;

    public UserPropertyRunnable(MeasurementClient service, boolean singular, UserProperty property, AppInfo app) {
        this.service = service;
        this.singular = singular;
        this.property = property;
        this.app = app;
    }

    @Override
    public final void run() {
        MeasurementClient client = this.service;
        MeasurementBinder binder = client.boundService;
        if (binder != null) {
            // When singular is set, null is passed in place of the property.
            client.dispatch(binder, this.singular ? null : this.property, this.app);
            // onCallFinished runs only after a dispatch, never on the discard path.
            this.service.onCallFinished();
        } else {
            // Nothing is queued or retried here, so the property is lost.
            this.service.getLog().error.log("Discarding data. Failed to set user property");
        }
    }
}
