/*
 * Contract that reports three separate boolean states: active, visible and enabled.
 */
package unnamed;

public interface FlagSource {

  boolean isActive();

  boolean isVisible();

  boolean isEnabled();
}
