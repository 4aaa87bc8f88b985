/*
 * EventSource implementation that adds nothing beyond a shared static INSTANCE.
 */
package unnamed;

public final class NoOpReporter implements EventSource {
  public static final NoOpReporter INSTANCE = new NoOpReporter();
}
