/*
 * Mutable ip and port pair read through ip() and port(), and equal only when both match.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class PeerData {
    public String ip;
    public int port;

    public final String ip() {
        return this.ip;
    }

    public final int port() {
        return this.port;
    }

    public String toString() {
        return "PeerData(ip=" + this.ip + ", port=" + this.port + ")";
    }

    public int hashCode() {
        int hash = this.ip != null ? this.ip.hashCode() : 0;
        // The hash is 31 × hash(ip) + port, so a null ip with port 8080 hashes to 8080.
        return hash * 31 + this.port;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if (other instanceof PeerData) {
                PeerData data = (PeerData)other;
                // The ip compares as exact text, so two different spellings of one address are
                // unequal.
                if(Intrinsics.areEqual(this.ip, data.ip) && this.port == data.port) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
