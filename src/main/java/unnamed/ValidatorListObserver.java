/*
 * Replaces the adapter's items with each posted list, mapped element by element through
 * ValidatorItemMapper, then redraws. A null list becomes empty and so clears the rows.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ValidatorListObserver<T> implements Observer {
    public final ValidatorsAdapter adapter;

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(list, "value");
        adapter.items = CollectionsKt.map(list, new ValidatorItemMapper());
        // Redraws even when the new list is empty, so that stale rows disappear.
        adapter.notifyDataSetChanged();
    }

    public ValidatorListObserver(ValidatorsAdapter validatorsAdapter) {
        adapter = validatorsAdapter;
    }
}
