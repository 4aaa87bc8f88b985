/*
 * Checks whether a flag holds for a given integer operation.
 */
package unnamed;

public interface FlagChecker {

    boolean hasFlag(int operation);
}
