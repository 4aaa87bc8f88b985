/*
 * Mutable holder of five long counters with no logic of its own.
 */
package unnamed;

public final class TransferStats {
    public long first;
    public long second;
    public long third;
    public long fourth;
    public long fifth;
}
