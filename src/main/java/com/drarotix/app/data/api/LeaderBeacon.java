/*
 * Mutable message with a version, a method name and a LeaderBeaconData payload, filled by
 * assigning its public fields and compared and hashed across all three.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;


public final class LeaderBeacon {
    public int ver;
    public String method;
    public LeaderBeaconData data;

    public String toString() {
        return "LeaderBeacon(ver=" + this.ver + ", method=" + this.method + ", data=" + this.data + ")";
    }

    /**
     * The hash is 31 × (31 × ver + hash(method)) + hash(data), with 0 for null; ver 1 with method
     * and data both null gives 961.
     */
    public int hashCode() {
        int hashCode = this.ver;
        int result = hashCode * 31;
        hashCode = this.method != null ? this.method.hashCode() : 0;
        result = (result + hashCode) * 31;
        hashCode = this.data != null ? this.data.hashCode() : 0;
        return result + hashCode;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LeaderBeacon) {
                LeaderBeacon beacon = (LeaderBeacon) other;
                if (this.ver == beacon.ver && Intrinsics.areEqual(this.method, beacon.method) && Intrinsics.areEqual(this.data, beacon.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
