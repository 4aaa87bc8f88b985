/*
 * Mutable pair of long coordinates x and y, compared by exact value and hashed from both.
 */
package com.drarotix.app.data.api;

public final class LeaderBeaconDataSignPoint {
    public long x;
    public long y;

    public String toString() {
        return "LeaderBeaconDataSignPoint(x=" + this.x + ", y=" + this.y + ")";
    }

    public int hashCode() {
        // Each long folds to an int by XORing its halves before the two are combined; x 1 and y 2
        // give 31 × 1 + 2 = 33.
        int result = ((int)(this.x ^ this.x >>> 32));
        result *= 31;
        int hash = ((int)(this.y ^ this.y >>> 32));
        return result + hash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeaconDataSignPoint) {
                LeaderBeaconDataSignPoint point = (LeaderBeaconDataSignPoint) other;
                if (this.x == point.x && this.y == point.y) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
