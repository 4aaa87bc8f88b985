/*
 * Mutable block record of a kblocks hash, a publisher, a nonce and a list of transactions, with
 * equality and hashing over all four fields.
 */
package com.drarotix.app.data.api;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderBeaconDataMBlock {
    public String kblocks_hash;
    public String publisher;
    public long nonce;
    public List<LeaderBeaconDataMBlockTx> txs;

    public String toString() {
        return "LeaderBeaconDataMBlock(kblocks_hash=" + this.kblocks_hash + ", publisher=" + this.publisher + ", nonce=" + this.nonce + ", txs=" + this.txs + ")";
    }

    public int hashCode() {
        int hashCode = this.kblocks_hash != null ? this.kblocks_hash.hashCode() : 0;
        int result = hashCode * 31;
        hashCode = this.publisher != null ? this.publisher.hashCode() : 0;
        int result2 = (result + hashCode) * 31;
        // The long nonce folds to an int by XORing its high and low 32 bits, as Long.hashCode
        // does; the shift runs before the XOR, so nonce 2³² + 5 gives 1 ^ 5 = 4.
        hashCode = ((int)(this.nonce ^ this.nonce >>> 32));
        result = (result2 + hashCode) * 31;
        List<LeaderBeaconDataMBlockTx> txs = this.txs;
        hashCode = txs != null ? txs.hashCode() : 0;
        return result + hashCode;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataMBlock) {
                LeaderBeaconDataMBlock block = (LeaderBeaconDataMBlock) other;
                // The txs lists compare element by element through List.equals, so order matters
                // and each transaction compares through LeaderBeaconDataMBlockTx.equals.
                if (Intrinsics.areEqual(this.kblocks_hash, block.kblocks_hash) && Intrinsics.areEqual(this.publisher, block.publisher) && this.nonce == block.nonce && Intrinsics.areEqual(this.txs, block.txs)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
