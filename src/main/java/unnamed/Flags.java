/*
 * Process-wide FlagState source: a FlagStateImpl behind a CachingProvider, wrapped by
 * CommonUtils.wrapProvider; isEnabled reads the flag through the shared INSTANCE.
 */
package unnamed;

public final class Flags implements ValueProvider<FlagState> {
  public static Flags INSTANCE = new Flags();
  public final ValueProvider<FlagState> provider;

  public Flags() {
    ValueProvider provider = new CachingProvider(new FlagStateImpl());
    this.provider = CommonUtils.wrapProvider(provider);
  }

  public static boolean isEnabled() {
      return INSTANCE.get().isEnabled();
  }

  @Override
  public final FlagState get() {
      return provider.get();
  }
}
