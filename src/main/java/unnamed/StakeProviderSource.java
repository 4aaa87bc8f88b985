package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drarotix.lib.api.StakeProvider;

import java.util.List;

/** The PoS contracts (POS_LIST_ALL) shared by the staking screens; see StakeProvidersLiveData. */
public interface StakeProviderSource {
    void observeProviders(LifecycleOwner owner, Observer<List<StakeProvider>> observer);

    List<StakeProvider> getProviders();

    void setProviders(List<StakeProvider> values);

    /**
     * posId is the same value ProviderClickListener.onProviderClick receives.
     */
    StakeProvider getProviderById(String posId);
}
