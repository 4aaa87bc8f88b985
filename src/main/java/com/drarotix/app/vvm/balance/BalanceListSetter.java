package com.drarotix.app.vvm.balance;

import java.util.List;

import unnamed.Observer;
import unnamed.EmptyLists;
import unnamed.BalanceListAdapter;

/**
 * Passes each emitted balance list to the adapter, replacing null with an empty list so the
 * adapter never gets null.
 */
public final class BalanceListSetter<T> implements Observer {
    public final BalanceListAdapter adapter;

    public BalanceListSetter(BalanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object o) {
        List balances = (List) o;
        adapter.setItems(balances == null ? EmptyLists.INSTANCE : balances);
    }
}
