/*
 * Pair of LeaderBeaconDataSignPoint values r and s, equal when both points are equal, and hashed
 * as 31 × hash(r) + hash(s) with 0 for a null point.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderBeaconDataSign {
    public LeaderBeaconDataSignPoint r;
    public LeaderBeaconDataSignPoint s;

    public String toString() {
        return "LeaderBeaconDataSign(r=" + this.r + ", s=" + this.s + ")";
    }

    public int hashCode() {
        // Only r is scaled by 31, so swapping r and s generally changes the hash.
        int result = this.r != null ? this.r.hashCode() : 0;
        result *= 31;
        int hash = this.s != null ? this.s.hashCode() : 0;
        return result + hash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataSign) {
                LeaderBeaconDataSign sign = (LeaderBeaconDataSign) other;
                if (Intrinsics.areEqual(this.r, sign.r) && Intrinsics.areEqual(this.s, sign.s)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
