/*
 * Pairs a pos_id string with a name, compared and hashed over both, with null allowed in either.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class PosName {

    public String pos_id;
    public String name;

    public String toString() {
        return "PosName(pos_id=" + pos_id + ", name=" + name + ")";
    }

    public int hashCode() {
        // The hash is 31 × hash(pos_id) + hash(name), with 0 for null, so two null fields give 0.
        int hash = pos_id != null ? pos_id.hashCode() : 0;
        int result = hash * 31;
        hash = this.name != null ? this.name.hashCode() : 0;
        return result + hash;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if (other instanceof PosName) {
                PosName posName = (PosName) other;
                // Both fields use exact, case-sensitive string equality.
                if (Intrinsics.areEqual(pos_id, posName.pos_id) && Intrinsics.areEqual(name, posName.name)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
