package unnamed;

/** An interface for things that can be enabled or disabled. */
public interface Enableable {

  /**
   * Indicates if the object is enabled.
   *
   * @return whether the object is enabled
   */
  boolean isEnabled();
}
