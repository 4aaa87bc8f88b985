/*
 * Rebuilds the history list each time the loaded transactions change. This device's pending posts
 * come first, minus any the node now returns with the same hash, followed by the node's records in
 * their own order. The pending items are read from the fragment's view model at the moment of each
 * update.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.data.response.Ticker;
import com.drarotix.bit.R;
import com.drarotix.lib.api.TransactionItem;
import com.drarotix.lib.api.Transactions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the loaded transactions in the history list (rvTransactions), after the posted ones that
 * the node does not list yet (pending, matched by hash).
 */
public final class TransactionsObserver implements Observer<Transactions> {
    public final TransactionsFragment fragment;
    public final List<Ticker> tickers;

    public TransactionsObserver(TransactionsFragment fragment, List<Ticker> tickers) {
        this.fragment = fragment;
        this.tickers = tickers;
    }

    @Override
    public void onChanged(Transactions transactions) {
        RecyclerView list = (RecyclerView) fragment.findCachedViewById(R.id.rvTransactions);
        // Without the list view there is nothing to fill, so the update is dropped.
        if (list == null) {
            return;
        }
        // A null records list counts as empty, so only the pending posts are shown.
        List<TransactionItem> records = transactions.getRecords() != null ? transactions.getRecords() : new ArrayList<>();
        // These are the hashes of the node's records. A pending item whose hash is among them is
        // already listed by the node and is skipped, so it never shows twice.
        Set<String> known = new HashSet<>();
        for (TransactionItem record : records) {
            known.add(record.getHash());
        }
        List<TransactionItem> items = new ArrayList<>();
        List<? extends TransactionItem> pending = TransactionsFragment.viewModelOf(fragment).pendingTransactions.getValue();
        if (pending != null) {
            for (TransactionItem item : pending) {
                if (!known.contains(item.getHash())) {
                    items.add(item);
                }
            }
        }
        items.addAll(records);
        // A new adapter is made on each update, so the rows match this update's merged list.
        list.setAdapter(new TransactionsAdapter(items, tickers));
    }
}
