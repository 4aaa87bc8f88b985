/*
 * Shared zero-length int array that callers can reuse instead of allocating one.
 */
package unnamed;

public final class EmptyInts {
  public static final int[] EMPTY = new int[0];
}
