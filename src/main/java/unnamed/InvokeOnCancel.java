/*
 * Cancellation handler that passes the cancel cause to the wrapped function, both through
 * onCancellation and through invoke, which returns Unit.
 */
package unnamed;

public final class InvokeOnCancel extends CancelHandler {
    public final Function1<Throwable, Unit> onCancel;

    public InvokeOnCancel(Function1<? super Throwable, Unit> onCancel) {
        this.onCancel = (Function1<Throwable, Unit>) onCancel;
    }

    @Override
    public void onCancellation(Throwable cause) {
        this.onCancel.invoke(cause);
    }

    @Override
    public Unit invoke(Throwable cause) {
        this.onCancel.invoke(cause);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        // Builds text such as InvokeOnCancel[name@hash] from the function's class name and this
        // handler's identity hash.
        return StringUtils.newBuilder("InvokeOnCancel[").append(AppUtils.getClassName(this.onCancel)).append('@').append(AppUtils.identityHashCode(this)).append(']').toString();
    }
}
