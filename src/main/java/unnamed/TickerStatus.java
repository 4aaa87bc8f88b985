/*
 * Two state queries on a ticker source: whether it is closed and whether it is ready.
 */
package unnamed;

public interface TickerStatus {
    boolean isClosed();

    boolean isReady();
}
