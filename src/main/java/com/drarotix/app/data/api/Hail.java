package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class Hail {
    public final int ver;
    public final String method;
    public final HailData data;

    // Bits of the mask apply the defaults; without bit 2 the passed method is used and must not be null.
    public Hail(int ver, String method, HailData data, int mask) {
        // Bit 1 of the mask replaces any passed ver with 4.
        if ((mask & 1) != 0) {
            ver = 4;
        }

        String resolvedMethod;
        // Bit 2 of the mask replaces any passed method with "hail".
        if ((mask & 2) != 0) {
            resolvedMethod = "hail";
        } else {
            resolvedMethod = method;
        }

        // With mask 3, ver becomes 4 and method "hail"; without bit 2 a null method throws.
        if (resolvedMethod == null) {
            Intrinsics.checkNotNullParameter(resolvedMethod, "method");
            throw null;
        }
        this.ver = ver;
        this.method = resolvedMethod;
        // Data is not checked and may be null.
        this.data = data;
    }

    @Override
    public String toString() {
        return "Hail(ver=" + this.ver + ", method=" + this.method + ", data=" + this.data + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself, so ver 4 contributes 4 * 31 * 31 = 3844 before
        // method and data.
        int hash = this.ver;
        int result = hash * 31;
        String method = this.method;
        hash = (method != null ? method.hashCode() : 0) + result;
        result = hash * 31;
        HailData data = this.data;
        hash = result + (data != null ? data.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if (other instanceof Hail) {
                Hail hail = (Hail)other;
                if(this.ver == hail.ver && Intrinsics.areEqual(this.method, hail.method) && Intrinsics.areEqual(this.data, hail.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
