/*
 * Holds one boolean flag, fixed at construction, in a public field.
 */
package unnamed;

public class FlagHolder {

  public final boolean enabled;

  public FlagHolder(boolean enabled) {
    this.enabled = enabled;
  }
}
