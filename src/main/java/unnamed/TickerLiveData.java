package unnamed;

import com.drarotix.lib.api.Ticker;

import java.util.List;

/**
 * Holds the latest ticker list for observers; the value is null until setTickers is first called.
 */
public final class TickerLiveData extends MutableLiveData<List<? extends Ticker>> implements TickerLiveDataApi {
    @Override // unnamed.TickerLiveDataApi
    public void setTickers(List<Ticker> list) {
        setValue(list);
    }

    @Override // unnamed.TickerLiveDataApi
    public void observe(LifecycleOwner lifecycleOwner, Observer<List<Ticker>> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        observeInternal(lifecycleOwner, observer);
    }

    /**
     * Throws if no ticker list has been set yet, so call only after setTickers.
     */
    @Override // unnamed.TickerLiveDataApi
    public List<Ticker> getTickers() {
        List value = (List) getValue();
        Intrinsics.checkNotNull(value);
        return value;
    }
}
