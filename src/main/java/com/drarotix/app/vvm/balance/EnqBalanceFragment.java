/*
 * Shows the wallet balance screen for the single ticker "BIT". onCreateView inflates the layout.
 * onViewCreated then hides the token and USD rows, labels each currency field and fills the amount
 * fields from MathUtils when a balance string is saved in Prefs. It also registers an observer on
 * BalanceViewModel that rewrites the amount texts on each change. All views are looked up through
 * findViewCached, whose map is shared state that must be emptied whenever the view hierarchy goes
 * away.
 */
package com.drarotix.app.vvm.balance;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.lifecycle.Observer;

import com.drarotix.app.utils.BaseFragment;
import com.drarotix.bit.R;
import com.drarotix.lib.api.Statistics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils;
import unnamed.BalanceRefreshBlock;
import unnamed.BalanceViewModel;
import unnamed.MathUtils;
import unnamed.Prefs;

public final class EnqBalanceFragment extends BaseFragment {
    /**
     * Maps an Integer view id to the view found for it. The map is created on the first lookup and
     * is emptied, not discarded, when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * Kotlin Lazy wrapper: the constructor only sets it up, and the BalanceViewModel is obtained
     * on the first getValue call in getViewModel.
     */
    public final Lazy viewModel;

    public EnqBalanceFragment() {
        viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(BalanceViewModel.class));
    }

    public final BalanceViewModel getViewModel() {
        return (BalanceViewModel) viewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        // Clears the cached views after the superclass call because they belong to the hierarchy
        // being torn down. If they were kept, a recreated view would be served the old instances.
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks up views by id and caches them
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key. A miss, or a cached null, falls through to a
        // fresh findViewById.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            // Before the view exists, or after it is gone, there is nothing to search, so callers
            // get null and nothing is cached.
            if (getView() == null) {
                return null;
            }
            view = getView().findViewById(id);
            // A null result is stored too, but get returns null for it, so the next call searches
            // again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater fails the Kotlin parameter check, which throws before the throw null
        // line is reached.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_balance_enq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        RelativeLayout tokenLayout = (RelativeLayout) findViewCached(R.id.tokenLayout);
        Intrinsics.checkExpressionValueIsNotNull(tokenLayout, "tokenLayout");
        tokenLayout.setVisibility(View.GONE);
        TextView amountTickerText = (AppCompatTextView) findViewCached(R.id.amountTickerText);
        Intrinsics.checkExpressionValueIsNotNull(amountTickerText, "amountTickerText");
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // The enq_value_cut format string gets "BIT" as its argument.
        String tickerText = resources.getString(R.string.enq_value_cut, "BIT");
        Intrinsics.checkExpressionValueIsNotNull(tickerText, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
        amountTickerText.setText(tickerText);
        // Both operands are the literal "bit", so this branch always runs and the USD row is
        // always hidden.
        if (Intrinsics.areEqual("bit", "bit")) {
            RelativeLayout usdLayout = (RelativeLayout) findViewCached(R.id.usdLayout);
            Intrinsics.checkExpressionValueIsNotNull(usdLayout, "usdLayout");
            usdLayout.setVisibility(View.GONE);
        }
        String storedBalance = Prefs.getString("balance_key", "");
        Intrinsics.checkExpressionValueIsNotNull(storedBalance, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
        // A non-empty saved balance only acts as a flag. The text shown is MathUtils' current
        // balance, not the saved string.
        if (storedBalance.length() > 0) {
            AppCompatTextView balanceAmountText = (AppCompatTextView) findViewCached(R.id.balanceAmountText);
            Intrinsics.checkExpressionValueIsNotNull(balanceAmountText, "balanceAmountText");
            balanceAmountText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
        }
        TextView availableCurrency = (AppCompatTextView) findViewCached(R.id.availableCurrency);
        Intrinsics.checkExpressionValueIsNotNull(availableCurrency, "availableCurrency");
        availableCurrency.setText("BIT");
        TextView delegatedCurrency = (AppCompatTextView) findViewCached(R.id.delegatedCurrency);
        Intrinsics.checkExpressionValueIsNotNull(delegatedCurrency, "delegatedCurrency");
        delegatedCurrency.setText("BIT");
        TextView unbondingCurrency = (AppCompatTextView) findViewCached(R.id.unbondingCurrency);
        Intrinsics.checkExpressionValueIsNotNull(unbondingCurrency, "unbondingCurrency");
        unbondingCurrency.setText("BIT");
        TextView frozenCurrency = (AppCompatTextView) findViewCached(R.id.frozenCurrency);
        Intrinsics.checkExpressionValueIsNotNull(frozenCurrency, "frozenCurrency");
        frozenCurrency.setText("BIT");
        TextView rewardCurrency = (AppCompatTextView) findViewCached(R.id.rewardCurrency);
        Intrinsics.checkExpressionValueIsNotNull(rewardCurrency, "rewardCurrency");
        rewardCurrency.setText("BIT");
        // Reads the same key again, with the same flag meaning, this time for the available
        // amount.
        String balanceKey = Prefs.getString("balance_key", "");
        Intrinsics.checkExpressionValueIsNotNull(balanceKey, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
        if (balanceKey.length() > 0) {
            AppCompatTextView availableValueText = (AppCompatTextView) findViewCached(R.id.availableValueText);
            Intrinsics.checkExpressionValueIsNotNull(availableValueText, "availableValueText");
            availableValueText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
        }
        // The observer is registered after the initial fill, so each change from the view model
        // overwrites the texts set above.
        getViewModel().observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                // The emitted list is cast but never read; every value below comes from the view
                // model, Prefs and MathUtils.
                List list = (List)data;
                BalanceViewModel viewModel = EnqBalanceFragment.this.getViewModel();
                String cachedAmount = viewModel.getBalance();
                // "..." is the not-loaded placeholder. It stays on screen when the view model
                // holds "..." and no balance was saved.
                String amountText = "...";
                if (!Intrinsics.areEqual(cachedAmount, "...")) {
                    // Example: a view model value of "12.5" is handed to MathUtils, and the text
                    // shown is whatever its getBalance().toPlainString() returns, so the display
                    // follows MathUtils rather than the raw string.
                    MathUtils.INSTANCE.setBalance(cachedAmount);
                    amountText = MathUtils.INSTANCE.getBalance().toPlainString();
                    Intrinsics.checkExpressionValueIsNotNull(amountText, "AmountValue.cachedBalance.toPlainString()");
                } else {
                    String savedBalance = Prefs.getString("balance_key", "");
                    Intrinsics.checkExpressionValueIsNotNull(savedBalance, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
                    if (savedBalance.length() > 0) {
                        amountText = MathUtils.INSTANCE.getBalance().toPlainString();
                        Intrinsics.checkExpressionValueIsNotNull(amountText, "AmountValue.cachedBalance.toPlainString()");
                    }
                }
                // The same text goes to both the headline amount and the available amount, so the
                // two match after every change.
                TextView balanceAmountText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.balanceAmountText);
                Intrinsics.checkExpressionValueIsNotNull(balanceAmountText, "balanceAmountText");
                balanceAmountText.setText(amountText);
                TextView availableValueText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.availableValueText);
                Intrinsics.checkExpressionValueIsNotNull(availableValueText, "availableValueText");
                availableValueText.setText(amountText);
                TextView delegatedValueText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.delegatedValueText);
                Intrinsics.checkExpressionValueIsNotNull(delegatedValueText, "delegatedValueText");
                // The delegated, unbonding, frozen and reward amounts are set to "0" on every
                // change; nothing here computes them.
                delegatedValueText.setText("0");
                TextView unbondingValueText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.unbondingValueText);
                Intrinsics.checkExpressionValueIsNotNull(unbondingValueText, "unbondingValueText");
                unbondingValueText.setText("0");
                TextView frozenValueText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.frozenValueText);
                Intrinsics.checkExpressionValueIsNotNull(frozenValueText, "frozenValueText");
                frozenValueText.setText("0");
                TextView rewardValueText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.rewardValueText);
                Intrinsics.checkExpressionValueIsNotNull(rewardValueText, "rewardValueText");
                rewardValueText.setText("0");
            }
        });
        // When this block is entered, it shows a USD conversion from the observed statistics and
        // starts a background balance refresh.
        if (!Intrinsics.areEqual("bit", "bit")) {
            BalanceViewModel viewModel = getViewModel();
            Observer statisticsObserver = new Observer() {
                @Override
                public void onChanged(Object data) {
                    Statistics statistics = (Statistics) data;
                    try {
                        BigDecimal cgUsd = statistics.getCgUsd();
                        // A missing rate counts as zero, so the converted amount shows 0.00
                        // instead of failing.
                        if (cgUsd == null) {
                            cgUsd = BigDecimal.ZERO;
                        }
                        String savedBalance = Prefs.getString("balance_key", "");
                        Intrinsics.checkExpressionValueIsNotNull(savedBalance, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
                        // The USD texts are written only when a balance was saved; otherwise the
                        // earlier texts stay unchanged.
                        if (savedBalance.length() > 0) {
                            TextView usdRateText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.usdRateText);
                            Intrinsics.checkExpressionValueIsNotNull(usdRateText, "usdRateText");
                            Resources resources = EnqBalanceFragment.this.getResources();
                            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                            // HALF_DOWN rounds ties toward zero: 0.123455 becomes 0.12345, while
                            // 0.123456 becomes 0.12346.
                            String rate = cgUsd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                            Intrinsics.checkExpressionValueIsNotNull(rate, "cgUsd.setScale(5, Roundi\u2026ALF_DOWN).toPlainString()");
                            String usdText = resources.getString(R.string.enq_as_usd, "BIT", rate);
                            Intrinsics.checkExpressionValueIsNotNull(usdText, "resources.getString(R.st\u2026uildConfig.TICKER, value)");
                            usdRateText.setText(usdText);
                            TextView amountConvertedText = (AppCompatTextView) EnqBalanceFragment.this.findViewCached(R.id.amountConvertedText);
                            Intrinsics.checkExpressionValueIsNotNull(amountConvertedText, "amountConvertedText");
                            Intrinsics.checkExpressionValueIsNotNull(cgUsd, "cgUsd");
                            // The rate is multiplied by the balance and rounded to cents. A rate
                            // of 0.5 and a balance of 4.25 give 2.125, which HALF_DOWN shows as
                            // 2.12.
                            BigDecimal amountInUsd = cgUsd.multiply(MathUtils.INSTANCE.getBalance());
                            Intrinsics.checkExpressionValueIsNotNull(amountInUsd, "this.multiply(other)");
                            amountConvertedText.setText(amountInUsd.setScale(2, RoundingMode.HALF_DOWN).toPlainString());
                        }
                    } catch (Exception e) {
                        // Any failure, including a null statistics value, is printed and
                        // swallowed, so the previous texts stay on screen.
                        e.printStackTrace();
                    }
                }
            };
            // Observes the view model's statistics field with this fragment passed as the owner.
            viewModel.statistics.observe(this, statisticsObserver);
            // Runs BalanceRefreshBlock with the view model on the IO dispatcher and starts it
            // immediately. It runs in a new scope that is created here and not stored.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BalanceRefreshBlock(viewModel));
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        // Empties the same map that findViewCached fills. A null map means no lookup has happened
        // yet, and the map object is kept for reuse.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
