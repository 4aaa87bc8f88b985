package com.drarotix.app.vvm.balance;

import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;
import unnamed.BalanceAdapter;

/**
 * Writes the emitted list straight into the adapter and refreshes it, treating null as an empty
 * list.
 */
public final class BalanceListRefresher<T> implements Observer {
    public final BalanceAdapter adapter;

    public BalanceListRefresher(BalanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object o) {
        List balances = (List) o;
        BalanceAdapter target = adapter;
        // Only the tickers change here; the token rows are left alone.
        target.tickers = balances == null ? CollectionsKt.emptyList() : balances;
        // Observers are only notified while there are token rows.
        if (!target.tokens.isEmpty()) {
            target.notifyDataSetChanged();
        }
    }
}
