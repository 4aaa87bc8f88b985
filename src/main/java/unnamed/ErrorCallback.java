/*
 * Abstract receiver for failures, handed the Throwable through onError.
 */
package unnamed;

public abstract class ErrorCallback {
    public abstract void onError(Throwable error);
}
