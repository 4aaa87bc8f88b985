/*
 * Tests a primitive int, so callers can pass conditions without boxing values.
 */
package unnamed;

public interface IntPredicate {

  boolean test(int value);
}
