/*
 * Immutable holder that exposes a single Configuration through a public final field.
 */
package unnamed;

public final class ConfigWrapper {

  public final Configuration config;

  public ConfigWrapper(Configuration config) {
    this.config = config;
  }
}
