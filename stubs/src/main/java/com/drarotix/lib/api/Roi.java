// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model: one step of the ROI table
// (stake and the reward it earns).
package com.drarotix.lib.api;

import java.math.BigDecimal;

public class Roi {
    private final BigDecimal stake;
    private final BigDecimal reward;

    public Roi(BigDecimal stake, BigDecimal reward) {
        this.stake = stake;
        this.reward = reward;
    }

    public BigDecimal getStake() {
        return stake;
    }

    public BigDecimal getReward() {
        return reward;
    }
}
