/*
 * Supplies a pending outcome to callers through a single getter.
 */
package unnamed;

public interface PendingResultProvider {
    public abstract PendingOutcome getPendingResult();
}
