/*
 * Observable list of transactions that is never changed in place: add and remove copy the current
 * value, change the copy and publish it, so each change publishes a new list instance.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drarotix.lib.api.TransactionItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionListLiveData extends LiveDataBase<List<? extends TransactionItem>> implements TransactionFeed {
    @Override
    public void add(TransactionItem transactionItem) {
        Intrinsics.checkNotNullParameter(transactionItem, "transaction");
        ArrayList list = new ArrayList();
        // A null current value is treated as an empty list when adding.
        if (getValue() != null) {
            list.addAll(getValue());
        }
        list.add(transactionItem);
        setValue(list);
    }

    @Override
    public void remove(TransactionItem transactionItem) {
        Intrinsics.checkNotNullParameter(transactionItem, "transaction");
        ArrayList list = new ArrayList();
        List value = getValue();
        // Unlike add, remove requires a current value and throws if none was ever set; removing an
        // absent item still publishes an unchanged copy.
        Intrinsics.checkNotNull(value);
        list.addAll(value);
        list.remove(transactionItem);
        setValue(list);
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super List<? extends TransactionItem>> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        super.observe(lifecycleOwner, observer);
    }
}
