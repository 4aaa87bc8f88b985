package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Replaces the adapter items with mapped entries and refreshes the list.
 */
public final class ValidatorListObserver<T> implements DataObserver {
    public final ValidatorsAdapter adapter;

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        ValidatorsAdapter validatorsAdapter = adapter;
        // A null list is treated as empty, which clears the adapter rather than failing.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Objects.requireNonNull(validatorsAdapter);
        Intrinsics.checkNotNullParameter(list, "value");
        validatorsAdapter.items = CollectionUtilsKt.map(list, new ValidatorItemMapper<>());
        validatorsAdapter.dataObservable.notifyChanged();
    }

    public ValidatorListObserver(ValidatorsAdapter validatorsAdapter) {
        adapter = validatorsAdapter;
    }
}
