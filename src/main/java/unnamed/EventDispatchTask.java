/*
 * Runnable that hands one event to its transport backend and reports the outcome through the
 * callback. It looks up the backend by the context's name in the scheduler's registry, lets the
 * backend decorate the event, and runs persistence as a PersistTask inside the scheduler's guard.
 * The callback gets null on success, or the exception otherwise.
 */
package unnamed;

import java.util.logging.Logger;

public final class EventDispatchTask implements Runnable {
    public final TransportContext transportContext;
    public final TransportScheduleCallback tracker;
    public final EventRecord record;
    public final DefaultScheduler scheduler;

    public EventDispatchTask(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback taskTracker, EventRecord event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.tracker = taskTracker;
        this.record = event;
    }

    @Override
    public void run() {
        DefaultScheduler scheduler = this.scheduler;
        TransportContext transportContext = this.transportContext;
        TransportScheduleCallback taskTracker = this.tracker;
        EventRecord event = this.record;
        Logger logger = DefaultScheduler.LOGGER;
        try {
            TransportBackend backend = scheduler.backendRegistry.get(transportContext.getBackendName());
            // An unknown backend name is reported to the callback as IllegalArgumentException, and
            // nothing is persisted.
            if (backend == null) {
                String illegalStateMessage = String.format("Transport backend '%s' is not registered", new Object[]{transportContext.getBackendName()});
                DefaultScheduler.LOGGER.warning(illegalStateMessage);
                taskTracker.onSchedule(new IllegalArgumentException(illegalStateMessage));
                return;
            }
            scheduler.guard.runCriticalSection(new PersistTask(scheduler, transportContext, backend.decorate(event)));
            // Success is reported only after the critical section returns, so a failure thrown
            // there goes to the catch block instead.
            taskTracker.onSchedule(null);
        } catch (Exception e) {
            DefaultScheduler.LOGGER.warning(StringUtils.newBuilder("Error scheduling event ").append(e.getMessage()).toString());
            taskTracker.onSchedule(e);
        }
    }
}
