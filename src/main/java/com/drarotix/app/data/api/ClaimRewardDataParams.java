package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable request parameters naming a single pos_id. Equality, hash and string form depend only
 * on that field.
 */
public final class ClaimRewardDataParams {
    public final String pos_id;

    public ClaimRewardDataParams(String pos_id) {
        // A null pos_id is rejected here, so every constructed instance holds a non-null id.
        if (pos_id != null) {
            this.pos_id = pos_id;
        } else {
            Intrinsics.checkNotNullParameter(pos_id, "pos_id");
            // Control never reaches this throw normally, because checkNotNullParameter throws first with the
            // parameter name. The throw also keeps the final field definitely unassigned on this
            // path.
            throw null;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClaimRewardDataParams) {
                ClaimRewardDataParams claimRewardDataParams = (ClaimRewardDataParams) other;
                if (Intrinsics.areEqual(this.pos_id, claimRewardDataParams.pos_id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String posId = this.pos_id;
        // The null branch cannot be reached through the constructor, but it keeps the hash at 0
        // for a null id.
        if (posId != null) {
            return posId.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ClaimRewardDataParams(pos_id=");
        sb.append(this.pos_id);
        sb.append(")");
        return sb.toString();
    }
}
