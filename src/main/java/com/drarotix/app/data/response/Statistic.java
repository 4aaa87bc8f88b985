/*
 * Carries eight network counters as one mutable value: ints named accounts, max_tps, tps,
 * poa_count, pos_count and pow_count, a hashrate string and a USD BigDecimal. Equality, hash and
 * text form cover all eight fields in the same order. The fields are public and non-final with no
 * constructor, so they are written directly and unset ones keep Java's defaults, 0 or null.
 * Getters expose every field except hashrate.
 */
package com.drarotix.app.data.response;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class Statistic {

    /**
     * Compared with BigDecimal.equals through Intrinsics.areEqual, so 1.0 and 1.00 count as
     * different values in equals, and their hashes also differ.
     */
    public BigDecimal cg_usd;
    public int accounts;
    public int max_tps;
    public int poa_count;
    public int pos_count;
    public int pow_count;
    public int tps;
    public String hashrate;

    public final int getAccounts() {
        return this.accounts;
    }

    public final BigDecimal getCgUsd() {
        return this.cg_usd;
    }

    public final int getMaxTps() {
        return this.max_tps;
    }

    public final int getPoaCount() {
        return this.poa_count;
    }

    public final int getPosCount() {
        return this.pos_count;
    }

        public final int getPowCount() {
                return this.pow_count;
        }

        public final int getTps() {
                return this.tps;
        }

        @Override
        public boolean equals(Object other) {
                if (this != other) {
                        if (other instanceof Statistic) {
                                Statistic statistic = (Statistic) other;
                                if (this.max_tps == statistic.max_tps
                                                && Intrinsics.areEqual(this.hashrate, statistic.hashrate)
                                                && this.pos_count == statistic.pos_count
                                                && this.pow_count == statistic.pow_count
                                                && this.poa_count == statistic.poa_count
                                                && this.tps == statistic.tps
                                                && this.accounts == statistic.accounts
                                                && Intrinsics.areEqual(this.cg_usd, statistic.cg_usd)) {
                                        return true;
                                }
                        }
                        return false;
                }
                return true;
        }

        @Override
        public int hashCode() {
                // A 31-multiplier chain that follows the field order used in equals. With every
                // int 0 and both references null, the result is 0. Because every field is mutable,
                // changing one after the object is stored in a hash-based collection changes its
                // hash.
                int i = this.max_tps * 31;
                String hashrate = this.hashrate;
                int i1 = ((((i + (hashrate != null ? hashrate.hashCode() : 0)) * 31 + this.pos_count) * 31 +
                                this.pow_count) * 31 + this.poa_count) * 31;
                int i2 = ((((i1 + this.tps) * 31) + this.accounts) * 31);
                BigDecimal cgUsd = this.cg_usd;
                return i2 + (cgUsd != null ? cgUsd.hashCode() : 0);
        }

        @Override
        public String toString() {
        return new StringBuilder("Statistic(max_tps=").append(this.max_tps).append(", hashrate=").append(this.hashrate)
                    .append(", pos_count=").append(this.pos_count).append(", pow_count=").append(this.pow_count)
                    .append(", poa_count=").append(this.poa_count).append(", tps=").append(this.tps)
                    .append(", accounts=").append(this.accounts).append(", cg_usd=").append(this.cg_usd).append(")")
                .toString();
    }
}
