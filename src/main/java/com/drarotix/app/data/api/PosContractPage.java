/*
 * Holds a list of StakeProvider entries and an int page_count, exposes the list through
 * getItems(), and compares and hashes by both fields.
 */
package com.drarotix.app.data.api;

import java.util.List;

import com.drarotix.lib.api.StakeProvider;

import kotlin.jvm.internal.Intrinsics;

public final class PosContractPage {
    public List<StakeProvider> pos_contracts;
    public int page_count;

    /** The contracts of this page. */
    public final List<StakeProvider> getItems() {
        // The list in the field is returned itself, so a caller's edits change this page and its
        // hash.
        return this.pos_contracts;
    }

    public String toString() {
        return "PosContractPage(pos_contracts=" + this.pos_contracts + ", page_count=" + this.page_count + ")";
    }

    public int hashCode() {
        // The hash is 31 × hash(list) + page_count; a null list with page_count 3 gives 3.
        int hash = this.pos_contracts != null ? this.pos_contracts.hashCode() : 0;
        int result = hash * 31;
        hash = this.page_count;
        return result + hash;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if (other instanceof PosContractPage) {
                PosContractPage page = (PosContractPage) other;
                // The lists compare element by element in order, using StakeProvider equality.
                if (Intrinsics.areEqual(this.pos_contracts, page.pos_contracts) && this.page_count == page.page_count) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
