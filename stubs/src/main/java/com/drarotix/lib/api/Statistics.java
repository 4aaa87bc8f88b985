// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, the STATS answer.
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Statistics {
    @SerializedName("cg_usd")
    private BigDecimal cgUsd;
    private int accounts;
    @SerializedName("max_tps")
    private int maxTps;
    private int tps;
    @SerializedName("poa_count")
    private int poaCount;
    @SerializedName("pos_count")
    private int posCount;
    @SerializedName("pow_count")
    private int powCount;
    private String hashrate;
    private String difficulty;
    @SerializedName("coins_on_poa")
    private BigDecimal coinsOnPoa;
    @SerializedName("pow_rewards")
    private BigDecimal powRewards;
    @SerializedName("poa_rewards")
    private BigDecimal poaRewards;
    @SerializedName("pos_rewards")
    private BigDecimal posRewards;

    public BigDecimal getCgUsd() {
        return cgUsd;
    }

    public BigDecimal getCoinsOnPoa() {
        return coinsOnPoa;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public BigDecimal getPowRewards() {
        return powRewards;
    }

    public BigDecimal getPoaRewards() {
        return poaRewards;
    }

    public BigDecimal getPosRewards() {
        return posRewards;
    }

    @Override
    public String toString() {
        return "Statistics(cg_usd=" + cgUsd + ", accounts=" + accounts + ", tps=" + tps + ", max_tps=" + maxTps
                + ", poa_count=" + poaCount + ", pos_count=" + posCount + ", pow_count=" + powCount
                + ", hashrate=" + hashrate + ", difficulty=" + difficulty + ")";
    }
}
