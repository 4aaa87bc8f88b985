/*
 * Four boolean checks report syncing, ready, online and error state.
 */
package unnamed;

public interface SyncStatus {
    boolean isSyncing();

    boolean isReady();

    boolean isOnline();

    boolean hasError();
}
