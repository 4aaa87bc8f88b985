// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model: the TOKEN_INFO answer,
// a list of TokenInfo that also offers firstToken().
package com.drarotix.lib.api;

import java.util.ArrayList;
import java.util.Collection;

public class TokenInfoList extends ArrayList<TokenInfo> {
    public TokenInfoList(Collection<TokenInfo> items) {
        super(items);
    }

    public TokenInfo firstToken() {
        return get(0);
    }
}
