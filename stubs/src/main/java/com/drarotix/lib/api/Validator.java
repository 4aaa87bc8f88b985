// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, one delegation of the
// DELEGATED_LIST answer (id = pos_id; raw amounts).
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Validator {
    private String id;
    @SerializedName("pos_id")
    private String posId;
    private BigDecimal stake;
    private BigDecimal balance;
    private BigDecimal reward;
    private BigDecimal delegated;
    private BigDecimal transit;
    private BigDecimal undelegated;

    public String getId() {
        return id;
    }

    public String getPosId() {
        return posId;
    }

    public BigDecimal getStake() {
        return stake;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public BigDecimal getDelegated() {
        return delegated;
    }

    public BigDecimal getTransit() {
        return transit;
    }

    public BigDecimal getUndelegated() {
        return undelegated;
    }
}
