/*
 * Immutable message of a version, a required method name and a PublishData payload, compared and
 * hashed over all three.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class Publish {

    public final int ver;
    public final String method;
    public final PublishData data;

    public Publish(int ver, String method, PublishData data) {
        // A null method makes the Kotlin check throw before any field is set; the throw null also
        // ends with an exception, so construction never completes with a null method.
        if (method == null) {
            Intrinsics.checkNotNullParameter(method, "method");
            throw null;
        }
        this.ver = ver;
        this.method = method;
        // Data is not checked and may be null, and it then hashes as 0.
        this.data = data;
    }

    public String toString() {
        return "Publish(ver=" + this.ver + ", method=" + this.method + ", data=" + this.data + ")";
    }

    public int hashCode() {
        // The hash is 31 × (31 × ver + hash(method)) + hash(data); ver 1, method "a" and null data
        // give 31 × (31 + 97) = 3968.
        int hash = this.ver;
        int result = hash * 31;
        String method = this.method;
        hash = (method != null ? method.hashCode() : 0) + result;
        result = hash * 31;
        PublishData data = this.data;
        hash = result + (data != null ? data.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if (other instanceof Publish) {
                Publish publish = (Publish)other;
                if(this.ver == publish.ver && Intrinsics.areEqual(this.method, publish.method) && Intrinsics.areEqual(this.data, publish.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
