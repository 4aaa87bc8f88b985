/*
 * Holds one amount string as an immutable value. Equality, hash and text form all use that single
 * field, so two instances with the same string, or both with null, compare equal.
 */
package com.drarotix.app.data.response;

import kotlin.jvm.internal.Intrinsics;

public final class Amount {

    public static final String EMPTY = "...";
    public final String amount;

    public Amount(String amount) {
        this.amount = amount;
    }

    public final String getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Amount) {
                Amount amount = (Amount) o;
                if (Intrinsics.areEqual(this.amount, amount.amount)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = amount;
        // A null amount hashes to 0, which matches equals treating two null amounts as equal.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("Amount(amount=").append(amount).append(")").toString();
    }
}
