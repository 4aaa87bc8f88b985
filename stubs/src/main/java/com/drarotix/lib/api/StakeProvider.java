// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, one PoS contract of the
// POS_LIST_ALL answer.
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class StakeProvider {
    @SerializedName("pos_id")
    private String posId;
    private int active;                      // 1 = active
    private String icon;
    @SerializedName("total_stake")
    private BigDecimal totalStake;           // raw
    @SerializedName("active_stake_power")
    private double activeStakePower;         // share of the active stake, 0..1
    @SerializedName("inactive_stake_power")
    private double inactiveStakePower;
    private BigDecimal reward;               // rewards paid / total stake, in 1/100 percent
    private double fee;                      // in 1/100 percent (1000 = 10 %)

    public String getPosId() {
        return posId;
    }

    public int getActive() {
        return active;
    }

    public String getIcon() {
        return icon;
    }

    public BigDecimal getTotalStake() {
        return totalStake;
    }

    public double getActiveStakePower() {
        return activeStakePower;
    }

    public double getInactiveStakePower() {
        return inactiveStakePower;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public double getFee() {
        return fee;
    }
}
