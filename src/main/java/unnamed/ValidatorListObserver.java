package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces the adapter items with mapped entries and refreshes the list.
 */
public final class ValidatorListObserver<T> implements Observer {
    public final ValidatorsAdapter adapter;

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        ValidatorsAdapter validatorsAdapter = adapter;
        // A null list is treated as empty, which clears the adapter rather than failing.
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        Objects.requireNonNull(validatorsAdapter);
        Intrinsics.checkNotNullParameter(list, "value");
        validatorsAdapter.items = CollectionsKt.map(list, new ValidatorItemMapper());
        validatorsAdapter.notifyDataSetChanged();
    }

    public ValidatorListObserver(ValidatorsAdapter validatorsAdapter) {
        adapter = validatorsAdapter;
    }
}
