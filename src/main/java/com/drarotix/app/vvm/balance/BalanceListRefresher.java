package com.drarotix.app.vvm.balance;

import java.util.List;

import unnamed.Observer;
import unnamed.EmptyLists;
import unnamed.BalanceListAdapter;

/**
 * Writes the emitted list straight into the adapter and refreshes it, treating null as an empty
 * list.
 */
public final class BalanceListRefresher<T> implements Observer {
    public final BalanceListAdapter adapter;

    public BalanceListRefresher(BalanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object o) {
        List balances = (List) o;
        BalanceListAdapter target = adapter;
        // Only items changes here; displayedItems is left alone.
        target.items = balances == null ? EmptyLists.INSTANCE : balances;
        // Observers are only notified while displayedItems is not empty.
        if (!target.displayedItems.isEmpty()) {
            target.observable.notifyChanged();
        }
    }
}
