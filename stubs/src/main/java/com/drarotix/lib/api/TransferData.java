// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, one undelegation of the
// UNDELEGATED_LIST answer. status: 0 = ready to transfer back, 1 = transferred, 2 = in transit.
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TransferData {
    private String id;                       // the undelegate transaction hash (= undelegate_id)
    @SerializedName("pos_id")
    private String posId;
    private int status;
    private BigDecimal amount;

    public String getId() {
        return id;
    }

    public String getPosId() {
        return posId;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
