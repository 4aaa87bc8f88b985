/*
 * Pairs a request type string with a ClaimRewardDataParams payload as a value object with final
 * fields. The constructor fills in "pos_reward" as the type when bit 0 of its mask is set. It then
 * rejects a null type or payload through Kotlin's Intrinsics.checkNotNullParameter. equals,
 * hashCode and toString are built from the two fields, handing the nested part to
 * ClaimRewardDataParams.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class ClaimRewardRequestData {
    public final String type;
    public final ClaimRewardDataParams parameters;

    // Bit 0 of defaultsMask selects the default type instead of the given one.
    public ClaimRewardRequestData(String type, ClaimRewardDataParams parameters, int defaultsMask) {
        // Only the lowest bit counts: a mask of 1 or 3 gives "pos_reward" whatever type was
        // passed, while 0 or 2 keeps the argument, which may be null and is caught next.
        String resolvedType = (defaultsMask & 1) != 0 ? "pos_reward" : type;
        if (resolvedType == null) {
            Intrinsics.checkNotNullParameter(resolvedType, "type");
            throw null;
        } else if (parameters != null) {
            this.type = resolvedType;
            this.parameters = parameters;
        } else {
            Intrinsics.checkNotNullParameter(parameters, "parameters");
            throw null;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClaimRewardRequestData) {
                ClaimRewardRequestData claimRewardRequestData = (ClaimRewardRequestData) other;
                if (Intrinsics.areEqual(this.type, claimRewardRequestData.type) && Intrinsics.areEqual(this.parameters, claimRewardRequestData.parameters)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String type = this.type;
        int parametersHash = 0;
        // Computes 31 * type hash + parameters hash, so a type hash of 5 and a parameters hash of
        // 7 give 5 * 31 + 7 = 162.
        int hashCode = (type != null ? type.hashCode() : 0) * 31;
        ClaimRewardDataParams claimRewardDataParams = this.parameters;
        if (claimRewardDataParams != null) {
            parametersHash = claimRewardDataParams.hashCode();
        }
        return hashCode + parametersHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ClaimRewardRequestData(type=");
        sb.append(this.type);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(")");
        return sb.toString();
    }
}
