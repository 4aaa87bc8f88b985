/*
 * Carries a type string and the same DelegationDataParams payload that DelegateRequestData uses,
 * with the type defaulting to "undelegate" when bit 0 of the mask is set. A null type or payload
 * is refused at construction, with type checked first. Equality and hashing come from both fields.
 * An instance never equals a DelegateRequestData even with identical type and payload, because
 * equals requires this exact class.
 */
package com.drarotix.app.data.api;

import kotlin.jvm.internal.Intrinsics;

public final class UndelegateRequestData {
    public final String type;
    public final DelegationDataParams parameters;

    // Bit 0 of defaultsMask selects the default type instead of the given one.
    public UndelegateRequestData(String type, DelegationDataParams parameters, int defaultsMask) {
        // With mask 1 the argument is ignored and "undelegate" is stored; with mask 0 the caller
        // must supply the type.
        String resolvedType = (defaultsMask & 1) != 0 ? "undelegate" : type;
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
            if (other instanceof UndelegateRequestData) {
                UndelegateRequestData undelegateRequestData = (UndelegateRequestData) other;
                if (Intrinsics.areEqual(this.type, undelegateRequestData.type) && Intrinsics.areEqual(this.parameters, undelegateRequestData.parameters)) {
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
        // Equal type and payload give equal hashes; for example, a type hash of 2 and a payload
        // hash of 3 give 2 * 31 + 3 = 65.
        int hashCode = (type != null ? type.hashCode() : 0) * 31;
        DelegationDataParams delegationDataParams = this.parameters;
        if (delegationDataParams != null) {
            parametersHash = delegationDataParams.hashCode();
        }
        return hashCode + parametersHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UndelegateRequestData(type=");
        sb.append(this.type);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(")");
        return sb.toString();
    }
}
