/*
 * View model that adds a ticker repository on top of the base view model's context, API, balance
 * repositories and price repository.
 */
package unnamed;

import android.content.Context;

import com.drarotix.lib.api.main.Api;

import kotlin.jvm.internal.Intrinsics;

public final class TickerViewModel extends BaseViewModel {
    public final TickerRepository tickerRepo;

    public TickerViewModel(Context context, Api api, DetailedBalanceRepository detailedBalanceRepo, TokensBalanceRepository tokensBalanceRepo, TickerRepository tickerRepo, PriceRepository priceRepo) {
        // The superclass receives every dependency except the ticker repository, which this class
        // keeps in its own field.
        super(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo);
        // All six arguments must be non-null; a null one throws here.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detailedBalanceRepo, "detailedBalanceRepo");
        Intrinsics.checkNotNullParameter(tokensBalanceRepo, "tokensBalanceRepo");
        Intrinsics.checkNotNullParameter(tickerRepo, "tickerRepo");
        Intrinsics.checkNotNullParameter(priceRepo, "priceRepo");
        this.tickerRepo = tickerRepo;
    }
}
