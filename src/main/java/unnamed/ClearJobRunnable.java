/*
 * Runnable that, when run, sets the owner's job field to null.
 */
package unnamed;

public final class ClearJobRunnable implements Runnable {

    public final ClearOwner owner;

    public ClearJobRunnable(ClearOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.job = null;
    }
}
