/*
 * Passes each ticker list change to a BalanceAdapter: a null list becomes an empty list, the
 * adapter's tickers field is replaced, and the list is redrawn only when the adapter already holds
 * tokens.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BalanceObserver<T> implements Observer {
    public final BalanceAdapter adapter;

    public BalanceObserver(BalanceAdapter balanceAdapter) {
        this.adapter = balanceAdapter;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        BalanceAdapter balanceAdapter = this.adapter;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        Intrinsics.checkNotNullParameter(list, "value");
        balanceAdapter.tickers = list;
        if (!balanceAdapter.tokens.isEmpty()) {
            balanceAdapter.notifyDataSetChanged();
        }
    }
}
