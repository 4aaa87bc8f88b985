/*
 * Immutable record of an amount, a nonce and three strings named from, sign and to. Construction
 * rejects any null string, and equality, hash and text form cover all five fields.
 */
package com.drarotix.app.data.response;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionRequest {

    public final long amount;
    public final String from;
    public final long nonce;
    public final String sign;
    public final String to;

    public TransactionRequest(long amount, String from, long nonce, String sign, String to) {
        // Kotlin's checkNotNullParameter throws the null-parameter exception, naming the argument,
        // when it is given null. The following throw is therefore never reached, and no instance
        // ever holds a null from, sign or to.
        if (from == null) {
            Intrinsics.checkNotNullParameter(from, "from");
            throw null;
        }
        if (sign == null) {
            Intrinsics.checkNotNullParameter(sign, "sign");
            throw null;
        }
        if (to == null) {
            Intrinsics.checkNotNullParameter(to, "to");
            throw null;
        }
        this.amount = amount;
        this.from = from;
        this.nonce = nonce;
        this.sign = sign;
        this.to = to;
    }

    @Override
    public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TransactionRequest) {
                    TransactionRequest transactionRequest = (TransactionRequest) o;
                    if (this.amount == transactionRequest.amount &&
                                    Intrinsics.areEqual(this.from, transactionRequest.from) &&
                                    this.nonce == transactionRequest.nonce &&
                                    Intrinsics.areEqual(this.sign, transactionRequest.sign) &&
                                    Intrinsics.areEqual(this.to, transactionRequest.to)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
    }

    @Override
    public int hashCode() {
        long amount = this.amount;
        String from = this.from;
        // Each long is folded as its high 32 bits XOR its low 32 bits, as Long.hashCode does. For
        // example, amount 5 gives 5, and amount 2^32 gives (2^32 XOR 1) cast to int, which is 1.
        int hash1 = (((int) (amount ^ (amount >>> 32)) * 31) + (from != null ? from.hashCode() : 0 )) * 31;
        long nonce = this.nonce;
        String sign = this.sign;
        int hash2 =
                        ((hash1 + (int) (nonce ^ (nonce >>> 32))) * 31 + (sign != null ? sign.hashCode() : 0 )) *
                                        31;
        String to = this.to;
        // Every field is final and the strings are non-null after construction, so the null
        // branches never apply and the hash stays the same for the object's lifetime.
        return hash2 + (to != null ? to.hashCode() : 0 );
    }

    @Override
    public String toString() {
        return new StringBuilder(
                        "TransactionRequest(amount=").append(this.amount).append(", from=")
                                        .append(this.from).append(", nonce=").append(this.nonce).append(", sign=")
                                        .append(this.sign).append(", to=")
                        .append(this.to).append(")").toString();
    }
}
