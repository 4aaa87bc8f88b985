package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drarotix.lib.api.TransactionItem;

import java.util.List;

/** The transactions this device posted that the history shows until the node lists them (pending). */
public interface TransactionFeed {
    void add(TransactionItem transactionItem);

    void remove(TransactionItem transactionItem);

    /**
     * The wildcard accepts observers of any supertype of the list.
     */
    void observe(LifecycleOwner lifecycleOwner, Observer<? super List<? extends TransactionItem>> observer);

    /**
     * TransactionsObserver reads this directly and treats null as no pending items.
     */
    List<? extends TransactionItem> getValue();
}
