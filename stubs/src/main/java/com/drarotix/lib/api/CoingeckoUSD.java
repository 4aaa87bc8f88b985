// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, one coin of the
// coingecko simple-price answer {"<coin id>": {"usd": price}}.
package com.drarotix.lib.api;

public class CoingeckoUSD {
    private String usd;

    public CoingeckoUSD(String usd) {
        this.usd = usd;
    }

    public String getUsd() {
        return usd;
    }

    @Override
    public String toString() {
        return "CoingeckoUSD(usd=" + usd + ")";
    }
}
