/*
 * Wraps a single BigDecimal block height as a value object whose equality, hash and text form all
 * come from that one field, with null allowed.
 */
package com.drarotix.app.data.api;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class BlocksAmount {

    public final BigDecimal height;

    public BlocksAmount(BigDecimal height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "BlocksAmount(height=" + this.height + ")";
    }

    @Override
    public int hashCode() {
        // A null height hashes to 0, which matches equals, where two null heights compare equal.
        return this.height != null ? this.height.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof BlocksAmount) {
                BlocksAmount blocksAmount = (BlocksAmount) object;
                // BigDecimal equality counts scale, so heights 5 and 5.0 are unequal here and
                // usually hash differently.
                if (!Intrinsics.areEqual(this.height, blocksAmount.height)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
