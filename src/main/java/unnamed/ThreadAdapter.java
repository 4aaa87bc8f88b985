/*
 * Adapts an existing thread to the event loop base by returning it from getThread.
 */
package unnamed;

public final class ThreadAdapter extends ThreadEventLoop {
    public final Thread thread;

    public ThreadAdapter(Thread thread) {
        this.thread = thread;
    }

    @Override
    public Thread getThread() {
        return thread;
    }
}
