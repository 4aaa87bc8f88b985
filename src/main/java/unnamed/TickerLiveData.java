package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.drarotix.app.data.response.Ticker;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the latest ticker list for observers; the value is null until update is first called.
 * The list may come from any thread (posted to the main one).
 */
public final class TickerLiveData extends MutableLiveData<List<Ticker>> implements TickerRepository {
    @Override // unnamed.TickerRepository
    public void update(List<Ticker> list) {
        postValue(list);
    }

    @Override // unnamed.TickerRepository
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super List<Ticker>> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        super.observe(lifecycleOwner, observer);
    }

    /**
     * Throws if no ticker list has been set yet, so call only after update.
     */
    public List<Ticker> getTickers() {
        List<Ticker> value = getValue();
        Intrinsics.checkNotNull(value);
        return value;
    }
}
