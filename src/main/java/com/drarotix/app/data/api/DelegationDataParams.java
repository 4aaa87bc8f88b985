/*
 * Holds a pos_id string and a BigDecimal amount, both required non-null at construction, and
 * derives equals, hashCode and toString from the pair. DelegateRequestData and
 * UndelegateRequestData both carry it as their parameters.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class DelegationDataParams {
    public final String pos_id;
    public final BigDecimal amount;

    /**
     * pos_id is checked and assigned before amount, so if both are null the reported parameter is
     * pos_id.
     */
    public DelegationDataParams(String pos_id, BigDecimal amount) {
        if (pos_id != null) {
            this.pos_id = pos_id;
            if (amount != null) {
                this.amount = amount;
            } else {
                Intrinsics.checkNotNullParameter(amount, "amount");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(pos_id, "pos_id");
            throw null;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DelegationDataParams) {
                DelegationDataParams delegationDataParams = (DelegationDataParams) other;
                // BigDecimal values are compared through Intrinsics.areEqual (equals), so 1.0 and
                // 1.00 differ because their scales differ.
                if (Intrinsics.areEqual(this.pos_id, delegationDataParams.pos_id) && Intrinsics.areEqual(this.amount, delegationDataParams.amount)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String posId = this.pos_id;
        int amountHash = 0;
        // Result is 31 * pos_id hash + amount hash; BigDecimal's hash also includes scale, so it
        // stays in step with the scale-sensitive equals above.
        int hashCode = (posId != null ? posId.hashCode() : 0) * 31;
        BigDecimal amount = this.amount;
        if (amount != null) {
            amountHash = amount.hashCode();
        }
        return hashCode + amountHash;
    }

    /**
     * The amount is appended through BigDecimal.toString, which can use exponent notation for some
     * scales, for example 1E+3.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DelegationDataParams(pos_id=");
        sb.append(this.pos_id);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(")");
        return sb.toString();
    }
}
