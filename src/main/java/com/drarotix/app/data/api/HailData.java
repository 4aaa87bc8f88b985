/*
 * Carries the hash, sign, id and optional token strings of a hail payload; token takes no part in
 * comparison, hashing or the text form.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class HailData {
    public final String hash;
    public final String sign;
    public final String id;
    /** The mining token the client works for. */
    public final String token;

    /**
     * This three-argument form leaves token null.
     */
    public HailData(String hash, String sign, String id) {
        this.hash = hash;
        this.sign = sign;
        this.id = id;
        this.token = null;
    }

    /**
     * The parameter order differs from the field order: token is the third parameter and id is the
     * last.
     */
    public HailData(String hash, String sign, String token, String id) {
        this.hash = hash;
        this.sign = sign;
        this.id = id;
        this.token = token;
    }

    /**
     * Token is left out of the text, so two instances that print the same can still differ in
     * token.
     */
    public String toString() {
        return "HailData(hash=" + this.hash + ", sign=" + this.sign + ", id=" + this.id + ")";
    }

    public int hashCode() {
        String value = this.hash;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.sign;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.id;
        int total = result + (value != null ? value.hashCode() : 0);
        return total;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if (other instanceof HailData) {
                HailData data = (HailData)other;
                // Only hash, sign and id are compared, so instances that differ just in token are
                // equal and, to match, hash the same.
                if(Intrinsics.areEqual(this.hash, data.hash) && Intrinsics.areEqual(this.sign, data.sign) && Intrinsics.areEqual(this.id, data.id)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
