/*
 * Process-wide SessionFlags source: a SessionFlagsImpl behind a CachingProvider, wrapped by
 * CommonUtils.wrapProvider, and read through get on the shared INSTANCE.
 */
package unnamed;

public final class SessionInfoProvider implements ValueProvider<SessionFlags> {
  public static SessionInfoProvider INSTANCE = new SessionInfoProvider();
  public final ValueProvider<SessionFlags> provider;

  public SessionInfoProvider() {
    ValueProvider provider = new CachingProvider(new SessionFlagsImpl());
    this.provider = CommonUtils.wrapProvider(provider);
  }

  @Override
  public final SessionFlags get() {
    return provider.get();
  }
}
