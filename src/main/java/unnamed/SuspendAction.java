package unnamed;

/**
 * Represents a suspendable action.
 */
public interface SuspendAction {

    Object run(Continuation<? super Unit> c);
}
