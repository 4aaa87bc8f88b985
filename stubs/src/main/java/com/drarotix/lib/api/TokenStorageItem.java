// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, one entry of the
// token-info-storage.json list: {"token": <token hash>, "coingeckoId": <coin id>, "info": <text>}.
package com.drarotix.lib.api;

public class TokenStorageItem {
    private String token;
    private String coingeckoId;
    private String info;

    public String getToken() {
        return token;
    }

    public String getCoingeckoId() {
        return coingeckoId;
    }

    public String getInfo() {
        return info;
    }
}
