/*
 * Passes the context, API and the detailed-balance, token-balance and price repositories up to
 * BaseViewModel. It keeps the statistics repository here, along with a live-data holder for
 * Statistics that starts empty.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.drarotix.lib.api.Statistics;
import com.drarotix.lib.api.main.Api;

public final class BalanceViewModel extends BaseViewModel {

    public final StatisticsRepository repository;
    public final MutableLiveData<Statistics> statistics = new MutableLiveData<>();

    public BalanceViewModel(Context context, Api api, DetailedBalanceRepository detailedBalanceRepo,
                            TokensBalanceRepository tokensBalanceRepo, StatisticsRepository repo,
                            PriceRepository priceRepo) {
        super(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo);
        repository = repo;
    }

}
