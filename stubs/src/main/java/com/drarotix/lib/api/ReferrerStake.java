// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, the REFERRER_STAKE answer
// {"referrer_stake": raw}: the balance a referrer must hold.
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ReferrerStake {
    @SerializedName("referrer_stake")
    private BigDecimal stake;

    public BigDecimal stake() {
        return stake;
    }
}
