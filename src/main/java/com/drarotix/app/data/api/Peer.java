/*
 * Mutable message of a version, a method name and a PeerData payload, with equality and hashing
 * over all three fields; data() exposes the payload.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class Peer {
    public int ver;
    public String method;
    public PeerData data;

    /** The peer's address (the "data" part of the message). */
    public final PeerData data() {
        // This returns the stored object itself, so changing its ip or port through the result
        // alters this peer's hash and equality.
        return this.data;
    }

    public String toString() {
        return "Peer(ver=" + this.ver + ", method=" + this.method + ", data=" + this.data + ")";
    }

    public int hashCode() {
        // The hash is 31 × (31 × ver + hash(method)) + hash(data), with 0 for nulls; ver 2 with
        // both null gives 1922.
        int hash = this.ver;
        int result = hash * 31;
        String method = this.method;
        hash = (method != null ? method.hashCode() : 0) + result;
        result = hash * 31;
        PeerData data = this.data;
        hash = result + (data != null ? data.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if (other instanceof Peer) {
                Peer peer = (Peer)other;
                if(this.ver == peer.ver && Intrinsics.areEqual(this.method, peer.method) && Intrinsics.areEqual(this.data, peer.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
