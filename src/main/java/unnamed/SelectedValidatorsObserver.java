package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Stores the selection and redraws only when there are items to show it on.
 */
public final class SelectedValidatorsObserver<T> implements DataObserver {
    public final ValidatorsAdapter adapter;

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        ValidatorsAdapter validatorsAdapter = adapter;
        // A null selection is treated as empty, so every row shows as unselected.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Objects.requireNonNull(validatorsAdapter);
        Intrinsics.checkNotNullParameter(list, "value");
        validatorsAdapter.selected = list;
        // When no items are loaded, the selection is still stored and takes effect on the next
        // items update.
        if (!validatorsAdapter.items.isEmpty()) {
            validatorsAdapter.dataObservable.notifyChanged();
        }
    }

    public SelectedValidatorsObserver(ValidatorsAdapter validatorsAdapter) {
        adapter = validatorsAdapter;
    }
}
