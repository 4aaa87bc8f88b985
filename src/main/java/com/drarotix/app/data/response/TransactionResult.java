/*
 * Holds one transaction's hash, numeric status and message in public mutable fields, exposed
 * through getters.
 */
package com.drarotix.app.data.response;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionResult {

    public String hash;
    public int status;
    /** The node's word on the transaction ("applied", or why it was rejected). */
    public String message;

    /** 3 = applied, 2 = rejected. */
    public final int getStatus() {
        return this.status;
    }

    public final String getHash() {
        return this.hash;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransactionResult) {
                TransactionResult transactionResult = (TransactionResult) other;
                // Only hash and status take part in equality, matching hashCode and toString,
                // which also leave message out. Two results that differ only in message therefore
                // compare equal.
                if (Intrinsics.areEqual(this.hash, transactionResult.hash) &&
                                this.status == transactionResult.status) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String hash = this.hash;
        // For example, a null hash with status 3 gives 0 * 31 + 3 = 3.
        return ((hash != null ? hash.hashCode() : 0 ) * 31) + this.status;
    }

    @Override
    public String toString() {
        return new StringBuilder("TransactionResult(hash=").append(this.hash).append(", status=").append(this.status)
                        .append(")").toString();
    }
}
