package unnamed;

import com.drarotix.lib.api.StakeProvider;

import java.util.List;

/**
 * Holds the current stake-provider list and serves it through StakeProviderSource.
 */
public final class StakeProvidersLiveData extends MutableLiveData<List<? extends StakeProvider>> implements StakeProviderSource {


    @Override
    public void observeProviders(LifecycleOwner owner, Observer<List<StakeProvider>> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        observeInternal(owner, observer);
    }

    @Override
    public List<StakeProvider> getProviders() {
        // Before any list is set, an empty list is returned instead of null.
        List value = (List) getValueInternal();
        return value != null ? value : EmptyList.INSTANCE;
    }

    @Override
    public void setProviders(List<StakeProvider> values) {
        setValueInternal(values);
    }

    @Override
    public StakeProvider getProviderById(String posId) {
        Intrinsics.checkNotNullParameter(posId, "posId");
        // Linear scan that returns the first provider whose posId matches. Returns null when there
        // is no match or no list yet.
        List<StakeProvider> list = (List<StakeProvider>) getValueInternal();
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
