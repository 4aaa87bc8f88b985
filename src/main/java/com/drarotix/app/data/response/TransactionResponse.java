/*
 * Wraps an error code and a list of per-transaction results. Callers get a list that is never
 * null, plus the first result's hash as a shortcut.
 */
package com.drarotix.app.data.response;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionResponse {

    public int err;
    public List<TransactionResult> result;

    public final int getErr() {
        return this.err;
    }

    /** The per-transaction results (never null). */
    public final List<TransactionResult> getResults() {
        return this.result != null ? this.result : java.util.Collections.emptyList();
    }

    /** Hash of the first transaction, or null. */
    public final String getHash() {
        // Returns null both when there are no results and when the first result's hash is itself
        // null. Any later entries are ignored.
        return getResults().isEmpty() ? null : getResults().get(0).hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransactionResponse) {
                TransactionResponse transactionResponse = (TransactionResponse) other;
                // Compares the raw list field, so a response with a null list does not equal one
                // with an empty list, even though getResults returns an empty list for both.
                if (this.err == transactionResponse.err && Intrinsics.areEqual(this.result, transactionResponse.result)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int err = this.err * 31;
        List<TransactionResult> result = this.result;
        return err + (result != null ? result.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("TransactionResponse(err=").append(this.err).append(", result=").append(this.result).append(")").toString();
    }
}
