package unnamed;

/**
 * Represents a condition that can be tested for truthiness.
 */
public interface Condition {
    boolean isMet();

    /**
     * Tests the condition.
     *
     * @return True if the condition is met otherwise false.
     */
    boolean check();
}
