/*
 * Runnable that clears the job on the owner's state, then calls restart on that state.
 */
package unnamed;

public final class ResetRunnable implements Runnable {
    public final ResetOwner owner;

    public ResetRunnable(ResetOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ResetState state = owner.state;
        state.job = null;
        state.restart();
    }
}
