package unnamed;

/**
 * Reports running and paused states.
 */
public interface ToggleSource {

  boolean isRunning();

  boolean isPaused();
}
