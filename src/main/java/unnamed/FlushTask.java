/*
 * When run, records the given session with its timestamp, clears the manager's current session,
 * then makes the service client ready and connected before queueing a service task on it.
 */
package unnamed;

public final class FlushTask implements Runnable {
    public final SessionManager manager;
    public final SessionInfo info;
    public final long timestamp;

    public FlushTask(SessionManager manager, SessionInfo info, long timestamp) {
        this.manager = manager;
        this.info = info;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        manager.record(info, false, timestamp);
        manager.current = null;
        ServiceClient client = manager.getClient();
        client.ensureReady();
        client.ensureConnected();
        client.enqueue(new ServiceTask(client, null));
    }
}
