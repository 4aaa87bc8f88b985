/*
 * View model holding a statistics repository, an initially empty Statistics LiveData and a price
 * repository; its other dependencies go straight to BaseViewModel.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.drarotix.lib.api.Statistics;
import com.drarotix.lib.api.main.Api;

public final class StatisticsViewModel extends BaseViewModel {
    public final StatisticsRepository repo;
    public final MutableLiveData<Statistics> statistics = new MutableLiveData<>();
    /** The token prices that HomeTokensInfoCoroutine loads. */
    public final PriceRepository tokensInfo;

    public StatisticsViewModel(Context context, Api api, DetailedBalanceRepository detailedBalanceRepository, TokensBalanceRepository tokensBalanceRepository, StatisticsRepository repo, PriceRepository priceRepository) {
        super(context, api, detailedBalanceRepository, tokensBalanceRepository, priceRepository);
        this.repo = repo;
        // The same PriceRepository is handed to the superclass and kept here, so both refer to one
        // object.
        this.tokensInfo = priceRepository;
    }

}
