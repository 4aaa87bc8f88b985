/*
 * Passes its dependencies to BaseViewModel and holds transfer statistics in a MutableLiveData that
 * starts with no value.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drarotix.lib.api.Statistics;
import com.drarotix.lib.api.main.Api;

import kotlin.jvm.internal.Intrinsics;

public final class TransferViewModel extends BaseViewModel {
    public final LiveData<Statistics> statistics;
    public final MutableLiveData<Statistics> mutableStatistics = new MutableLiveData<>();

    public TransferViewModel(Context context, Api api, DetailedBalanceRepository detailedBalanceRepo, TokensBalanceRepository tokensBalanceRepo, PriceRepository priceRepo) {
        super(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detailedBalanceRepo, "detailedBalanceRepo");
        Intrinsics.checkNotNullParameter(tokensBalanceRepo, "tokensBalanceRepo");
        Intrinsics.checkNotNullParameter(priceRepo, "priceRepo");
        // statistics is the same object as mutableStatistics, typed as LiveData so that readers
        // going through this field cannot set values; observers of either field see the same
        // updates.
        this.statistics = this.mutableStatistics;
    }
}
