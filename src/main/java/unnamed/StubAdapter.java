package unnamed;

/**
 * Placeholder {@link MessageMetadata} implementation whose methods always throw
 * {@link NoSuchMethodError}.
 */
public final class StubAdapter implements MessageMetadata {
  /**
   * NoSuchMethodError is an Error, so handlers that catch Exception never catch it.
   */
  @Override
  public final int getKind() {
    throw new NoSuchMethodError();
  }
  @Override
  public final boolean isComplete() {
    throw new NoSuchMethodError();
  }
  @Override
  public final OutputMessage getOwner() {
    throw new NoSuchMethodError();
  }
}
