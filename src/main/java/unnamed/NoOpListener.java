/*
 * Listener2 implementation that adds nothing beyond a shared static INSTANCE.
 */
package unnamed;

public final class NoOpListener implements Listener2 {
    public static final NoOpListener INSTANCE = new NoOpListener();
}
