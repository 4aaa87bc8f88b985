package unnamed;

/**
 * Information about a Throwable.
 */
public class ThrowableInfo {
    /**
     * {@link Throwable#getLocalizedMessage}.
     */
    public final String message;

    /**
     * The Throwable's class name.
     */
    public final String className;

  /**
   * <p>
   * Stack trace, possibly transformed by {@link StackTraceTransformer}.
   * </p>
   *
   * See @see Throwable#getStackTrace
   */
  public final StackTraceElement[] stackTrace;

    /**
     * The Throwable's cause. May be null.
     */
    public final ThrowableInfo cause;

    public ThrowableInfo(Throwable throwable, StackTraceTransformer transformer) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = transformer.transform(throwable.getStackTrace());
        Throwable throwableCause = throwable.getCause();
        this.cause = throwableCause != null ? new ThrowableInfo(throwableCause,
                transformer) : null;
    }
}
