// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model: price of each contract
// type (raw native amounts), as the CONTRACT_PRICE route answers it.
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ContractPrice {
    @SerializedName("create_token")
    private BigDecimal createToken;
    @SerializedName("create_pos")
    private BigDecimal createPos;
    private BigDecimal delegate;
    private BigDecimal undelegate;
    private BigDecimal transfer;
    @SerializedName("pos_reward")
    private BigDecimal posReward;
    private BigDecimal mint;
    private BigDecimal burn;

    /** create_token price (null when the node sets none). */
    public BigDecimal getCreateTokenPrice() {
        return createToken;
    }

    public BigDecimal getMintPrice() {
        return mint;
    }

    public BigDecimal getBurnPrice() {
        return burn;
    }

    /** pos_reward (claim) price. */
    public BigDecimal getPosRewardPrice() {
        return posReward;
    }

    public BigDecimal getDelegatePrice() {
        return delegate;
    }

    public BigDecimal getUndelegatePrice() {
        return undelegate;
    }

    public BigDecimal getTransferPrice() {
        return transfer;
    }

    @Override
    public String toString() {
        return "ContractPrice(create_token=" + createToken + ", create_pos=" + createPos + ", delegate=" + delegate
                + ", undelegate=" + undelegate + ", transfer=" + transfer + ", pos_reward=" + posReward
                + ", mint=" + mint + ", burn=" + burn + ")";
    }
}
