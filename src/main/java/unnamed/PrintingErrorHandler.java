/*
 * Error callback that prints each reported throwable's stack trace.
 */
package unnamed;

public final class PrintingErrorHandler extends ErrorCallback {

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

}
