/*
 * Holds one BigDecimal minimum stake, compared and hashed by that value alone.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class MinStake {


    /**
     * Gson reads and writes this field under the JSON key min_stake instead of the field name.
     */
    @SerializedName("min_stake")
    public BigDecimal minStake;

    public final String toString() {
        return "MinStake(minStake=" + this.minStake + ")";
    }

    public final int hashCode() {
        return this.minStake != null ? this.minStake.hashCode() : 0;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MinStake) {
                MinStake stake = (MinStake) other;
                // BigDecimal equality counts scale, so a stake of 10 does not equal one of 10.00.
                if (Intrinsics.areEqual(this.minStake, stake.minStake)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
