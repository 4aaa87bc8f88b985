/*
 * Wraps a single undelegate_id string, required non-null, and bases equals, hashCode and toString
 * on it alone; TransferBackRequestData carries it as its parameters.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class TransferBackDataParams {
    public final String undelegate_id;

    public TransferBackDataParams(String undelegate_id) {
        if (undelegate_id != null) {
            this.undelegate_id = undelegate_id;
        } else {
            Intrinsics.checkNotNullParameter(undelegate_id, "undelegate_id");
            // checkNotNullParameter throws with the field name before the throw is reached, so the throw is
            // only a fallback.
            throw null;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransferBackDataParams) {
                TransferBackDataParams transferBackDataParams = (TransferBackDataParams) other;
                if (Intrinsics.areEqual(this.undelegate_id, transferBackDataParams.undelegate_id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the String hash of undelegate_id directly, so an id of "a" hashes to 97, the same as
     * the string itself.
     */
    public int hashCode() {
        String undelegateId = this.undelegate_id;
        if (undelegateId != null) {
            return undelegateId.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text such as TransferBackDataParams(undelegate_id=x), which appears nested in
        // TransferBackRequestData's own toString.
        sb.append("TransferBackDataParams(undelegate_id=");
        sb.append(this.undelegate_id);
        sb.append(")");
        return sb.toString();
    }
}
