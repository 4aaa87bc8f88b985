/*
 * Mutable transaction record of sender, receiver, amount, nonce, sign, data and ticker, compared
 * field by field and hashed by folding all seven with a factor of 31.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderBeaconDataMBlockTx {
    public String from;
    public String to;
    public long amount;
    public long nonce;
    public String sign;
    public String data;
    public String ticker;

    public String toString() {
        return "LeaderBeaconDataMBlockTx(from=" + this.from + ", to=" + this.to + ", amount=" + this.amount + ", nonce=" + this.nonce + ", sign=" + this.sign + ", data=" + this.data + ", ticker=" + this.ticker + ")";
    }

    public int hashCode() {
        // The fold runs in the order from, to, amount, nonce, sign, data, ticker; reordering it
        // changes the hash values, though equal objects would still hash alike.
        int hashCode = this.from != null ? this.from.hashCode() : 0;
        int result = hashCode * 31;
        hashCode = this.to != null ? this.to.hashCode() : 0;
        int result2 = (result + hashCode) * 31;
        // A long folds its high half into its low half by XOR, with the shift running first, so
        // amount 3 gives 3 and amount -1 gives 0.
        hashCode = ((int)(this.amount ^ this.amount >>> 32));
        result = (result2 + hashCode) * 31;
        hashCode = ((int)(this.nonce ^ this.nonce >>> 32));
        result = (result + hashCode) * 31;
        hashCode = this.sign != null ? this.sign.hashCode() : 0;
        result = (result + hashCode) * 31;
        String data = this.data;
        hashCode = data != null ? data.hashCode() : 0;
        result = (result + hashCode) * 31;
        hashCode = this.ticker != null ? this.ticker.hashCode() : 0;
        return result + hashCode;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataMBlockTx) {
                LeaderBeaconDataMBlockTx tx = (LeaderBeaconDataMBlockTx) other;
                // Every field must match: amount and nonce compare as raw longs, and the strings
                // compare null-safely by content.
                if (Intrinsics.areEqual(this.from, tx.from) && Intrinsics.areEqual(this.to, tx.to) && this.amount == tx.amount && this.nonce == tx.nonce && Intrinsics.areEqual(this.sign, tx.sign) && Intrinsics.areEqual(this.data, tx.data) && Intrinsics.areEqual(this.ticker, tx.ticker)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
