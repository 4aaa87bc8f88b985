/*
 * Reports a status as present when the shared status map holds a non-null entry for that code.
 */
package unnamed;

public final class StatusChecker implements StatusSource {
  public static final StatusSource INSTANCE = new StatusChecker();

  @Override
  public final boolean hasStatus(int status) {
    if (StatusMap.INSTANCE.get(status) != null) {
      return true;
    }
    return false;
  }
}
