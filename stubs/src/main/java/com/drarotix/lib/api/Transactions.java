// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, the ACCOUNT_TRANSACTIONS /
// ACCOUNT_REWARDS answer: {"amount": native balance (raw), "records": [...], "page_count", "id"}.
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class Transactions {
    private BigDecimal amount;
    private List<TransactionItem> records;
    @SerializedName("page_count")
    private int pageCount;
    private String id;

    public Transactions(BigDecimal amount, List<TransactionItem> records, int pageCount, String id) {
        this.amount = amount;
        this.records = records;
        this.pageCount = pageCount;
        this.id = id;
    }

    public List<TransactionItem> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "Transactions(id=" + id + ", amount=" + amount + ", records=" + records + ")";
    }
}
