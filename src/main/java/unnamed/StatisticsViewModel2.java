package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.drarotix.lib.api.BlocksAmount;
import com.drarotix.lib.api.Statistics;
import com.drarotix.lib.api.TotalActiveStake;
import com.drarotix.lib.api.main.Api;

/**
 * Publishes blocks amount and total stake as read-only LiveData, backed by mutable instances that
 * only this class sets.
 */
public final class StatisticsViewModel2 extends BaseViewModel {
    public final BalanceRepository repo;
    public final MutableLiveData<BlocksAmount> mutableBlocksAmount = new MutableLiveData<>();
    public final MutableLiveData<TotalActiveStake> mutableTotalStake = new MutableLiveData<>();

    /**
     * These are the same objects as the mutable fields, exposed under the LiveData type so
     * observers cannot set values.
     */
    public final LiveData<BlocksAmount> blocksAmount = mutableBlocksAmount;
    public final LiveData<TotalActiveStake> totalStake = mutableTotalStake;

    public StatisticsViewModel2(Context context, Api api, DetailedBalanceRepository detailedBalanceRepo, TokensBalanceRepository tokensBalanceRepo, BalanceRepository repo, PriceRepository priceRepo) {
        super(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo);

        // The checks run after super, so the base constructor receives the arguments before they
        // are validated.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detailedBalanceRepo, "detailedBalanceRepo");
        Intrinsics.checkNotNullParameter(tokensBalanceRepo, "tokensBalanceRepo");
        Intrinsics.checkNotNullParameter(repo, "repo");
        Intrinsics.checkNotNullParameter(priceRepo, "priceRepo");
        this.repo = repo;
    }

    /**
     * Each call adds a balance observer and launches two new loaders on the IO dispatcher.
     * Repeated calls therefore start more loaders.
     */
    public final void observeStatistics(LifecycleOwner owner, Observer<Statistics> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        repo.observeBalance(owner, observer);
        AppUtils.launch(AppUtils.scopeFor(Dispatchers.IO), null, null, new StatisticLoader(this, null), 3, null);
        AppUtils.launch(AppUtils.scopeFor(Dispatchers.IO), null, null, new StatisticReserveLoader(this, null), 3, null);
    }
}
