/*
 * Decides, from a RetryContext and a boolean flag, whether a retry should happen.
 */
package unnamed;

public interface DecisionHandler {
    boolean shouldRetry(RetryContext retryContext, boolean z);
}
