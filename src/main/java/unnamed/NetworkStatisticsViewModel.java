/*
 * View model for network statistics. It keeps block and total-stake values in LiveData and, on
 * request, subscribes an observer to the repository's statistics and starts two background loaders
 * that receive this view model.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.drarotix.app.data.api.BlocksAmount;
import com.drarotix.lib.api.Statistics;
import com.drarotix.lib.api.TotalActiveStake;
import com.drarotix.lib.api.main.Api;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NetworkStatisticsViewModel extends BaseViewModel {
    public final StatisticsRepository repo;
    /**
     * blocksAmount and totalStake point at these same objects but are typed as LiveData, so code
     * reading them cannot set values without a cast.
     */
    public final MutableLiveData<BlocksAmount> blocks = new MutableLiveData<>();
    public final MutableLiveData<TotalActiveStake> totalActiveStake = new MutableLiveData<>();

    public final LiveData<BlocksAmount> blocksAmount = blocks;
    public final LiveData<TotalActiveStake> totalStake = totalActiveStake;

    public NetworkStatisticsViewModel(Context context, Api api, DetailedBalanceRepository detailedBalanceRepo, TokensBalanceRepository tokensBalanceRepo, StatisticsRepository repo, PriceRepository priceRepo) {
        super(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo);

        // A null argument throws here, naming the parameter; Java requires the super call first,
        // so the superclass has already received the arguments.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detailedBalanceRepo, "detailedBalanceRepo");
        Intrinsics.checkNotNullParameter(tokensBalanceRepo, "tokensBalanceRepo");
        Intrinsics.checkNotNullParameter(repo, "repo");
        Intrinsics.checkNotNullParameter(priceRepo, "priceRepo");
        this.repo = repo;
    }

    /**
     * Each call adds a statistics observer and launches two new loaders on the IO dispatcher.
     * Repeated calls therefore start more loaders.
     */
    public final void observeStatistics(LifecycleOwner owner, Observer<Statistics> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        repo.observeStatistics(owner, observer);
        // Each launch builds a fresh CoroutineScope on the IO dispatcher, so the jobs are not
        // children of any scope this class keeps, and the returned Job is not stored.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatisticLoader(this));
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatisticReserveLoader(this));
    }
}
