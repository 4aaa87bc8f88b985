/*
 * Adapts a Runnable to a Callable that runs it on the calling thread and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable<Object> {
  public final Runnable runnable;

  public RunnableCallable(BackgroundWorker worker, Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public Object call() {
    this.runnable.run();
    return null;
  }
}
