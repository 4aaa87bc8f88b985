/*
 * Holds five BigDecimal figures of a balance (amount, delegated, transit, undelegated and reward)
 * as final fields read through getters, with value equality across all five. The no-argument
 * constructor is the only way to build one, so every instance holds zero in each field.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class DetailedBalance {

    public final BigDecimal amount;
    public final BigDecimal delegated;
    public final BigDecimal transit;
    public final BigDecimal undelegated;
    public final BigDecimal reward;

    /**
     * Every field starts as BigDecimal.ZERO, and no other value can be set because all fields are
     * final and assigned only here.
     */
    public DetailedBalance() {
        BigDecimal amount = BigDecimal.ZERO;
        Intrinsics.checkExpressionValueIsNotNull(amount, "BigDecimal.ZERO");
        BigDecimal delegated = BigDecimal.ZERO;
        Intrinsics.checkExpressionValueIsNotNull(delegated, "BigDecimal.ZERO");
        BigDecimal transit = BigDecimal.ZERO;
        Intrinsics.checkExpressionValueIsNotNull(transit, "BigDecimal.ZERO");
        BigDecimal undelegated = BigDecimal.ZERO;
        Intrinsics.checkExpressionValueIsNotNull(undelegated, "BigDecimal.ZERO");
        BigDecimal reward = BigDecimal.ZERO;
        Intrinsics.checkExpressionValueIsNotNull(reward, "BigDecimal.ZERO");
        // Each field is checked before any assignment, so no field is set unless all five checks
        // pass.
        if (amount == null) {
            Intrinsics.checkNotNullParameter(amount, "amount");
            throw null;
        }
        if (delegated == null) {
            Intrinsics.checkNotNullParameter(delegated, "delegated");
            throw null;
        }
        if (transit == null) {
            Intrinsics.checkNotNullParameter(transit, "transit");
            throw null;
        }
        if (undelegated == null) {
            Intrinsics.checkNotNullParameter(undelegated, "undelegated");
            throw null;
        }
        if (reward == null) {
            Intrinsics.checkNotNullParameter(reward, "reward");
            throw null;
        }
        this.amount = amount;
        this.delegated = delegated;
        this.transit = transit;
        this.undelegated = undelegated;
        this.reward = reward;
    }

    /** The spendable balance. */
    public final BigDecimal getAmount() {
        return this.amount;
    }

    /**
     * The getters return the stored references; BigDecimal is immutable, so callers cannot alter a
     * balance through them.
     */
    public final BigDecimal getDelegated() {
        return this.delegated;
    }

    public final BigDecimal getTransit() {
        return this.transit;
    }

    public final BigDecimal getUndelegated() {
        return this.undelegated;
    }

    public final BigDecimal getReward() {
        return this.reward;
    }

    @Override
    public String toString() {
        return "DetailedBalance(amount=" + this.amount + ", delegated=" + this.delegated + ", transit=" + this.transit
                + ", undelegated=" + this.undelegated + ", reward=" + this.reward + ")";
    }

    @Override
    public int hashCode() {
        // The fields fold as ((((amount × 31 + delegated) × 31 + transit) × 31 + undelegated) ×
        // 31) + reward, with 0 for null; an amount hash of 1 with the other hashes 0 gives 31⁴ =
        // 923521.
        int result = (this.amount != null ? this.amount.hashCode() : 0) * 31;
        result = (result + (this.delegated != null ? this.delegated.hashCode() : 0)) * 31;
        result = (result + (this.transit != null ? this.transit.hashCode() : 0)) * 31;
        result = (result + (this.undelegated != null ? this.undelegated.hashCode() : 0)) * 31;
        return result + (this.reward != null ? this.reward.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DetailedBalance) {
                DetailedBalance balance = (DetailedBalance) other;
                // All five fields must match, and BigDecimal equality counts scale, so a zero of
                // scale 2 (0.00) differs from BigDecimal.ZERO.
                if (Intrinsics.areEqual(this.amount, balance.amount) && Intrinsics.areEqual(this.delegated, balance.delegated)
                        && Intrinsics.areEqual(this.transit, balance.transit)
                        && Intrinsics.areEqual(this.undelegated, balance.undelegated)
                        && Intrinsics.areEqual(this.reward, balance.reward)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
