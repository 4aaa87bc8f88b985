/*
 * Single-method callback taking an EventInternal, an EventRecord and a Tracker.
 */
package unnamed;

public interface EventHandler {
    void dispatch(
            EventInternal configProvider, EventRecord event, Tracker tracker);
}
