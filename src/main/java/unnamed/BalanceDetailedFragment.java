/*
 * Shows a wallet balance split into total, available, delegated, reward, transit and undelegated
 * amounts. onViewCreated first fills the labels and, when a balance key is stored, shows the
 * current balance from MathUtils. It then subscribes to BalanceViewModel, so each DetailedBalance
 * update rewrites every amount. When the two ticker strings compare unequal, it also observes
 * statistics and starts a refresh on the IO dispatcher to show a USD rate and a converted amount.
 * Views are looked up through findCachedView, whose cache is emptied when the view is destroyed.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.bit.R;
import com.drarotix.lib.api.Statistics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BalanceDetailedFragment extends BaseFragment {
    /**
     * Resolved on the first getValue() through AppUtils.lazyViewModel; onViewCreated reads it for
     * both the balance subscription and the statistics subscription.
     */
    public final Lazy viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(BalanceViewModel.class));
    /**
     * Maps layout ids to the views found for them; it is created on the first lookup and only
     * lives as long as the current view hierarchy.
     */
    public HashMap viewCache;

    public BalanceDetailedFragment() {
    }

    /**
     * Returns the cached view for id or looks it up in the root view. Before onCreateView has
     * produced a view, getView() is null, and null is returned without touching the cache. A
     * failed findViewById also stores null, which reads as a miss, so the next call searches
     * again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        return inflater.inflate(R.layout.fragment_balance_detailed, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing after the view is destroyed keeps findCachedView from handing out views of the
        // old hierarchy when the fragment builds a new one.
        super.onDestroyView();
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The token row is hidden each time the view is created.
        RelativeLayout tokenLayout = (RelativeLayout) findCachedView(R.id.tokenLayout);
        Intrinsics.checkNotNullExpressionValue(tokenLayout, "tokenLayout");
        tokenLayout.setVisibility(View.GONE);
        TextView amountTickerText = (TextView) findCachedView(R.id.amountTickerText);
        Intrinsics.checkNotNullExpressionValue(amountTickerText, "amountTickerText");
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Intrinsics.checkNotNullParameter(resources, "resources");
        // Formats the enq_value_cut string with the ticker BIT for the amount ticker label.
        String amountTicker = resources.getString(R.string.enq_value_cut, "BIT");
        Intrinsics.checkNotNullExpressionValue(amountTicker, "resources.getString(R.st…_cut, BuildConfig.TICKER)");
        amountTickerText.setText(amountTicker);
        // Both sides are the same literal, so areEqual is true and the USD row is hidden; the
        // matching negated test further down decides whether statistics are observed.
        if (Intrinsics.areEqual("bit", "bit")) {
            RelativeLayout usdLayout = (RelativeLayout) findCachedView(R.id.usdLayout);
            Intrinsics.checkNotNullExpressionValue(usdLayout, "usdLayout");
            usdLayout.setVisibility(View.GONE);
        }
        // Read once here; a non-empty key is the condition for showing the stored balance before
        // any view-model update arrives.
        String balanceKey = Prefs.getString("balance_key", "");
        Intrinsics.checkNotNullExpressionValue(balanceKey, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
        if (balanceKey.length() > 0) {
            TextView balanceAmountText = (TextView) findCachedView(R.id.balanceAmountText);
            Intrinsics.checkNotNullExpressionValue(balanceAmountText, "balanceAmountText");
            // toPlainString avoids exponent notation, so a balance of 1E+3 shows as 1000.
            balanceAmountText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
        }
        // Every amount row gets the same BIT currency label.
        TextView availableCurrency = (TextView) findCachedView(R.id.availableCurrency);
        Intrinsics.checkNotNullExpressionValue(availableCurrency, "availableCurrency");
        availableCurrency.setText("BIT");
        TextView delegatedCurrency = (TextView) findCachedView(R.id.delegatedCurrency);
        Intrinsics.checkNotNullExpressionValue(delegatedCurrency, "delegatedCurrency");
        delegatedCurrency.setText("BIT");
        TextView rewardCurrency = (TextView) findCachedView(R.id.rewardCurrency);
        Intrinsics.checkNotNullExpressionValue(rewardCurrency, "rewardCurrency");
        rewardCurrency.setText("BIT");
        TextView transitCurrency = (TextView) findCachedView(R.id.transitCurrency);
        Intrinsics.checkNotNullExpressionValue(transitCurrency, "transitCurrency");
        transitCurrency.setText("BIT");
        TextView undelegatedCurrency = (TextView) findCachedView(R.id.undelegatedCurrency);
        Intrinsics.checkNotNullExpressionValue(undelegatedCurrency, "undelegatedCurrency");
        undelegatedCurrency.setText("BIT");
        if (balanceKey.length() > 0) {
            TextView availableValueText = (TextView) findCachedView(R.id.availableValueText);
            Intrinsics.checkNotNullExpressionValue(availableValueText, "availableValueText");
            availableValueText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
        }
        ((BalanceViewModel) viewModel.getValue()).observeBalance(this, new Observer() {
            // Receives DetailedBalance updates from BalanceViewModel; each call overwrites all six
            // amount fields, so the value delivered last is the one shown.
            @Override
            public void onChanged(Object o) {
                DetailedBalance detailedBalance = (DetailedBalance) o;
                // A null balance resets all six amounts to the literal 0.0 and returns before any
                // MathUtils call.
                if (detailedBalance == null) {
                    TextView balanceAmountText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.balanceAmountText);
                    Intrinsics.checkNotNullExpressionValue(balanceAmountText, "balanceAmountText");
                    balanceAmountText.setText("0.0");
                    TextView availableValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.availableValueText);
                    Intrinsics.checkNotNullExpressionValue(availableValueText, "availableValueText");
                    availableValueText.setText("0.0");
                    TextView delegatedValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.delegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(delegatedValueText, "delegatedValueText");
                    delegatedValueText.setText("0.0");
                    TextView rewardValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.rewardValueText);
                    Intrinsics.checkNotNullExpressionValue(rewardValueText, "rewardValueText");
                    rewardValueText.setText("0.0");
                    TextView transitValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.transitValueText);
                    Intrinsics.checkNotNullExpressionValue(transitValueText, "transitValueText");
                    transitValueText.setText("0.0");
                    TextView undelegatedValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.undelegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(undelegatedValueText, "undelegatedValueText");
                    undelegatedValueText.setText("0.0");
                    return;
                }
                // The total comes from MathUtils.totalAmount over the whole balance, not from the
                // fields shown below.
                BigDecimal total = MathUtils.totalAmount(detailedBalance);
                TextView balanceAmountText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.balanceAmountText);
                Intrinsics.checkNotNullExpressionValue(balanceAmountText, "balanceAmountText");
                MathUtils amounts = MathUtils.INSTANCE;
                // Total, available and reward go through formatScaled with 10. Delegated, transit
                // and undelegated are shown as whole numbers, because intValue() drops the
                // fraction: a scaled 12.7 prints as 12.
                balanceAmountText.setText(amounts.formatScaled(total, 10));
                TextView availableValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.availableValueText);
                Intrinsics.checkNotNullExpressionValue(availableValueText, "availableValueText");
                availableValueText.setText(amounts.formatScaled(detailedBalance.getAmount(), 10));
                TextView delegatedValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.delegatedValueText);
                Intrinsics.checkNotNullExpressionValue(delegatedValueText, "delegatedValueText");
                delegatedValueText.setText(String.valueOf(amounts.scale(detailedBalance.getDelegated(), 10).intValue()));
                TextView rewardValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.rewardValueText);
                Intrinsics.checkNotNullExpressionValue(rewardValueText, "rewardValueText");
                rewardValueText.setText(amounts.formatScaled(detailedBalance.getReward(), 10));
                TextView transitValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.transitValueText);
                Intrinsics.checkNotNullExpressionValue(transitValueText, "transitValueText");
                transitValueText.setText(String.valueOf(amounts.scale(detailedBalance.getTransit(), 10).intValue()));
                TextView undelegatedValueText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.undelegatedValueText);
                Intrinsics.checkNotNullExpressionValue(undelegatedValueText, "undelegatedValueText");
                undelegatedValueText.setText(String.valueOf(amounts.scale(detailedBalance.getUndelegated(), 10).intValue()));
            }
        });
        // Runs only when the ticker strings differ: it subscribes to the view model's statistics
        // and starts a refresh.
        if (!Intrinsics.areEqual("bit", "bit")) {
            BalanceViewModel balanceViewModel = (BalanceViewModel) viewModel.getValue();
            Observer statisticsObserver = new Observer() {
                @Override
                public void onChanged(Object o) {
                    Statistics statistics = (Statistics) o;
                    // Any exception, including a null Statistics object failing at getCgUsd, is
                    // printed and swallowed, and the USD texts stay as they were.
                    try {
                        BigDecimal cgUsd = statistics.getCgUsd();
                        // A missing rate counts as zero, which gives a rate of 0.00000 and a
                        // converted amount of 0.00.
                        if (cgUsd == null) {
                            cgUsd = BigDecimal.ZERO;
                        }
                        // The key is read again on each update, so a key cleared after the view
                        // was created stops further USD text updates.
                        String balanceKey = Prefs.getString("balance_key", "");
                        Intrinsics.checkNotNullExpressionValue(balanceKey, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
                        if (balanceKey.length() > 0) {
                            TextView usdRateText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.usdRateText);
                            Intrinsics.checkNotNullExpressionValue(usdRateText, "usdRateText");
                            Resources resources = BalanceDetailedFragment.this.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "resources");
                            // Rounds to five places with HALF_DOWN: 0.123455 becomes 0.12345,
                            // while 0.123456 becomes 0.12346.
                            String usdValue = cgUsd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                            Intrinsics.checkNotNullExpressionValue(usdValue, "cgUsd.setScale(5, Roundi…ALF_DOWN).toPlainString()");
                            Intrinsics.checkNotNullParameter(resources, "resources");
                            Intrinsics.checkNotNullParameter(usdValue, "value");
                            String usdRate = resources.getString(R.string.enq_as_usd, "BIT", usdValue);
                            Intrinsics.checkNotNullExpressionValue(usdRate, "resources.getString(R.st…uildConfig.TICKER, value)");
                            usdRateText.setText(usdRate);
                            TextView amountConvertedText = (TextView) BalanceDetailedFragment.this.findCachedView(R.id.amountConvertedText);
                            Intrinsics.checkNotNullExpressionValue(amountConvertedText, "amountConvertedText");
                            Intrinsics.checkNotNullExpressionValue(cgUsd, "");
                            // The converted amount is the rate times the current balance at two
                            // places, HALF_DOWN: 0.5 times 3.25 is 1.625, shown as 1.62.
                            BigDecimal convertedAmount = cgUsd.multiply(MathUtils.INSTANCE.getBalance());
                            Intrinsics.checkNotNullExpressionValue(convertedAmount, "this.multiply(other)");
                            amountConvertedText.setText(convertedAmount.setScale(2, RoundingMode.HALF_DOWN).toPlainString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // These checks throw before observing if the view model, the owner or the observer is
            // null.
            Objects.requireNonNull(balanceViewModel);
            Intrinsics.checkNotNullParameter(this, "owner");
            Intrinsics.checkNotNullParameter(statisticsObserver, "observer");
            // Observed with the fragment itself as lifecycle owner, so updates stop once the
            // fragment's lifecycle is destroyed.
            balanceViewModel.statistics.observe(this, statisticsObserver);
            // The refresh runs in a new CoroutineScope on the IO dispatcher with default start, so
            // it is scheduled at once and runs off the main thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatisticsRefreshBlock(balanceViewModel));
        }
    }

    /**
     * Empties the cache without touching any view, so the next findCachedView call searches the
     * root view again for every id.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
