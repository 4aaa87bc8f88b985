package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the PoS names the rows are titled with (adapter.posNames) and redraws only when there
 * are items to show them on.
 */
public final class SelectedValidatorsObserver<T> implements Observer {
    public final ValidatorsAdapter adapter;

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        ValidatorsAdapter validatorsAdapter = adapter;
        // A null list is treated as empty, so every row shows its id.
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        Objects.requireNonNull(validatorsAdapter);
        Intrinsics.checkNotNullParameter(list, "value");
        validatorsAdapter.posNames = list;
        // When no items are loaded, the names are still stored and take effect on the next items
        // update.
        if (!validatorsAdapter.items.isEmpty()) {
            validatorsAdapter.notifyDataSetChanged();
        }
    }

    public SelectedValidatorsObserver(ValidatorsAdapter validatorsAdapter) {
        adapter = validatorsAdapter;
    }
}
