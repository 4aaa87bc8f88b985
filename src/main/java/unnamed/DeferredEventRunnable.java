/*
 * Runs one deferred step: it readies the service's worker and then passes the given AppInfo to it.
 */
package unnamed;

public final class DeferredEventRunnable implements Runnable {
    public final AppInfo task;
    public final MeasurementService service;

    public DeferredEventRunnable(MeasurementService service, AppInfo task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public final void run() {

        // ensureReady runs first on every run, before handleApp receives the app.
        this.service.worker.ensureReady();
        this.service.worker.handleApp(this.task);


    }
}
