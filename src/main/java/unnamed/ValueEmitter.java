/*
 * Continuation that adds one method taking a dispatcher and a value.
 */
package unnamed;

public interface ValueEmitter<T> extends Continuation<T> {
    void resumeUndispatched(CoroutineDispatcher coroutineDispatcher, T t);
}
