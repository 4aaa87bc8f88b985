package com.drarotix.app.vvm.transfer;

import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.collections.EmptyList;
import unnamed.TokenAdapter;

/**
 * Pushes each emitted token list into the adapter and redraws it all.
 */
public final class TokenListObserver<T> implements Observer {
    public final TokenAdapter adapter;

    public TokenListObserver(TokenAdapter tokenAdapter) {
        this.adapter = tokenAdapter;
    }

    @Override
    public void onChanged(Object value) {
        List list = (List) value;
        // A null emission becomes an empty list, so the list clears rather than failing.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        // Notifies a full change since no per-item diff is computed.
        this.adapter.submitList(list);
    }
}
