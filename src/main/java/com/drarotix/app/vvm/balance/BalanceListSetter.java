/*
 * Hands each list the observed source emits to the adapter's submitList, and turns a null emission
 * into an empty list so the adapter is cleared rather than given null.
 */
package com.drarotix.app.vvm.balance;

import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;
import unnamed.BalanceAdapter;

public final class BalanceListSetter<T> implements Observer {
    public final BalanceAdapter adapter;

    public BalanceListSetter(BalanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object o) {
        List balances = (List) o;
        adapter.submitList(balances == null ? CollectionsKt.emptyList() : balances);
    }
}
