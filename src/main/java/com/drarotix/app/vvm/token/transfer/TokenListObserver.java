package com.drarotix.app.vvm.token.transfer;

import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.collections.EmptyList;
import unnamed.TokenListAdapter;

/**
 * Pushes each emitted token list into the adapter.
 */
public final class TokenListObserver<T> implements Observer {

    /**
     * @param adapter The adapter to update.
     */
    public TokenListObserver(TokenListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @param data The updated data.
     */
    @Override
    public void onChanged(Object data) {
        List list = (List) data;
        // A null emission clears the adapter instead of failing.
        adapter.setItems(list == null ? EmptyList.INSTANCE : list);
    }

    /**
     * The adapter to update.
     */
    public final TokenListAdapter adapter;
}
