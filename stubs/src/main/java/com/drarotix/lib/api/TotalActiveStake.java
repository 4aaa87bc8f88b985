// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, the POS_TOTAL_ACTIVE_STAKE
// answer {"amount": raw}.
package com.drarotix.lib.api;

import java.math.BigDecimal;

public class TotalActiveStake {
    private BigDecimal amount;

    public TotalActiveStake(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
