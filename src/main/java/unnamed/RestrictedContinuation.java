/*
 * Continuation base that accepts only a delegate whose context is EmptyCoroutineContext, and
 * reports that empty context as its own.
 */
package unnamed;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(Continuation<Object> continuation) {
        super(continuation);
        boolean z = false;
        // A null continuation skips the check entirely.
        if (continuation != null) {
            if (continuation.getContext() == EmptyCoroutineContext.INSTANCE) {
                z = true;
            }
            if (!z) {
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
            }
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
