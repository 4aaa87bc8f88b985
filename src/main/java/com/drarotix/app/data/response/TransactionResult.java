package com.drarotix.app.data.response;

import unnamed.Checks;
import unnamed.Strings;

/**
 * Result entry for one transaction; equality and hash use both hash and status.
 */
public final class TransactionResult {

    public String hash;
    public int status;

    public final int getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransactionResult) {
                TransactionResult transactionResult = (TransactionResult) other;
                if (Checks.areEqual((Object) this.hash, (Object) transactionResult.hash) &&
                                (this.status == transactionResult.status ? 1 : 0) != 0) {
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
        // A null hash counts as 0, so a result with no hash and status 3 hashes to 3.
        return ((hash != null ? hash.hashCode() : 0 ) * 31) + this.status;
    }

    @Override
    public String toString() {
        return Strings.build(Strings.builder("TransactionResult(hash=").append(this.hash).append(", status="), this.status,
                        ")");
    }
}
