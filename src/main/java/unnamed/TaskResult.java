/*
 * AutoValue result that pairs a task status with a retry delay; fatalError builds a result whose
 * status is FATAL_ERROR.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TaskResult {
  public abstract TaskStatus getStatus();

  public abstract long getRetryDelay();

  public static TaskResult fatalError() {
    return new AutoValue_TaskResult(TaskStatus.FATAL_ERROR, -1L /* retryDelay */);
  }

  public enum TaskStatus {
    OK,
    TRANSIENT_ERROR,
    FATAL_ERROR
  }
}
