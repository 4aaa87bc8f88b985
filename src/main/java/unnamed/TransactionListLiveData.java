package unnamed;

import com.drarotix.lib.api.TransactionItem;

import java.util.ArrayList;
import java.util.List;

public final class TransactionListLiveData extends LiveDataBase<List<? extends TransactionItem>> implements TransactionFeed {
    @Override
    public void add(TransactionItem transactionItem) {
        Intrinsics.checkNotNullParameter(transactionItem, "transaction");
        ArrayList list = new ArrayList();
        list.add(transactionItem);
        setValue(list);
    }

    @Override
    public void remove(TransactionItem transactionItem) {
        Intrinsics.checkNotNullParameter(transactionItem, "transaction");
        ArrayList list = new ArrayList();
        List value = (List) getValue();
        Intrinsics.checkNotNull(value);
        list.addAll(value);
        list.remove(transactionItem);
        setValue(list);
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<List<TransactionItem>> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        addObserver(lifecycleOwner, observer);
    }
}
