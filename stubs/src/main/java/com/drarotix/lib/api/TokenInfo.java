// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, one token as
// the node's TOKEN_INFO route answers it. Raw amounts are integers with the token's decimals (10).
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TokenInfo {
    private String hash;
    private String ticker;
    private String owner;
    @SerializedName("fee_type")
    private int feeType;          // 0 = flat fee_value, 1 = percent (fee_value in 1/10000, at least fee_min)
    @SerializedName("fee_value")
    private BigDecimal feeValue;
    @SerializedName("fee_min")
    private BigDecimal feeMin;
    @SerializedName("total_supply")
    private BigDecimal amount;    // current supply, raw
    @SerializedName("min_stake")
    private BigDecimal minStake;  // least amount a delegation takes, raw (null when the token sets none)

    public String getHash() {
        return hash;
    }

    public String getTicker() {
        return ticker;
    }

    /** The owner's public key. */
    public String getOwner() {
        return owner;
    }

    public int getFeeType() {
        return feeType;
    }

    public BigDecimal getFeeValue() {
        return feeValue;
    }

    public BigDecimal getFeeMin() {
        return feeMin;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getMinStake() {
        return minStake;
    }

    @Override
    public String toString() {
        return "TokenInfo(hash=" + hash + ", ticker=" + ticker + ", owner=" + owner + ", fee_type=" + feeType
                + ", fee_value=" + feeValue + ", fee_min=" + feeMin + ", total_supply=" + amount + ")";
    }
}
