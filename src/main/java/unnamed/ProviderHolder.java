/*
 * Abstract base that keeps the ConfigSource passed to it in a public final field.
 */
package unnamed;

public abstract class ProviderHolder {

  public final ConfigSource source;

  public ProviderHolder(ConfigSource source) {
    this.source = source;
  }
}
