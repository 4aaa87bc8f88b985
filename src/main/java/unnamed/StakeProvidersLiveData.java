/*
 * Stores the stake-provider list in LiveData and offers lifecycle-bound observation, reading with
 * an empty-list default, posted updates and lookup by posId.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.drarotix.lib.api.StakeProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the current stake-provider list and serves it through StakeProviderSource. The list may
 * come from any thread (posted to the main one).
 */
public final class StakeProvidersLiveData extends MutableLiveData<List<? extends StakeProvider>> implements StakeProviderSource {


    @Override
    public void observeProviders(LifecycleOwner owner, Observer<List<StakeProvider>> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // The raw cast bridges the declared List<? extends StakeProvider> value type to the
        // observer's List<StakeProvider>.
        observe(owner, (Observer) observer);
    }

    @Override
    public List<StakeProvider> getProviders() {
        List value = (List) getValue();
        // Before any value arrives, getValue is null, so callers receive an empty list instead.
        return value != null ? value : CollectionsKt.emptyList();
    }

    @Override
    public void setProviders(List<StakeProvider> values) {
        // postValue delivers later on the main thread, so an immediate getProviders may still
        // return the old list.
        postValue(values);
    }

    @Override
    public StakeProvider getProviderById(String posId) {
        Intrinsics.checkNotNullParameter(posId, "posId");
        // A linear scan returns the first provider whose posId equals the argument, or null when
        // no list is set or nothing matches.
        List<StakeProvider> list = (List<StakeProvider>) getValue();
        if (list != null) {
            for (Object element : list) {
                if (Intrinsics.areEqual(((StakeProvider) element).getPosId(), posId)) {
                    return (StakeProvider) element;
                }
            }
        }
        return null;
    }
}
