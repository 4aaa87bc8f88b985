/*
 * Shows a balance split into available, delegated, reward, transit and undelegated amounts, each
 * labelled with the BIT ticker. onViewCreated first fills the total and available fields from
 * MathUtils.getBalance() when a non-empty balance_key preference is saved. It then replaces every
 * figure whenever the BalanceViewModel emits a DetailedBalance, and shows zeros when it emits
 * null. Views are found through findCachedView, whose id-to-view map is emptied in onDestroyView
 * and onStartHook so later lookups go back to the current view.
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

import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.bit.R;
import com.drarotix.lib.api.Statistics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils;
import unnamed.BalanceViewModel;
import unnamed.StatisticsRefreshBlock;
import unnamed.MathUtils;
import unnamed.Prefs;

public final class DetailedBalanceFragment extends BaseFragment {
    /**
     * Maps a view id to the View found for it. It is created on first lookup and can hold null
     * values for ids missing from the layout.
     */
    public HashMap viewCache;
    /**
     * Resolves the BalanceViewModel only on the first getValue(), which happens in onViewCreated.
     */
    public final Lazy viewModel;

    public DetailedBalanceFragment() {
        this.viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(BalanceViewModel.class));
    }

    // Looks each view up once and keeps it by id.
    public View findCachedView(int id) {
        // Created lazily, so a fragment whose view is never built allocates no map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        // A cached null also lands here, so an id absent from the layout is searched again on
        // every call.
        if (view == null) {
            View root = getView();
            // There is no root before onCreateView returns or after the view is destroyed; the
            // caller gets null and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_balance_detailed, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed; clearing the map makes the next
        // onViewCreated look them up in the new one.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RelativeLayout tokenLayout = (RelativeLayout) findCachedView(R.id.tokenLayout);
        // GONE, so the hidden layout takes no space.
        tokenLayout.setVisibility(View.GONE);
        TextView amountTickerText = (AppCompatTextView) findCachedView(R.id.amountTickerText);
        Resources resources = getResources();
        // The format resource receives "BIT" as its argument, so the ticker label is built from
        // the string resource rather than set directly.
        String tickerText = resources.getString(com.drarotix.bit.R.string.enq_value_cut, "BIT");
        amountTickerText.setText(tickerText);
        // Both operands are the same literal, so this check holds and the USD row is hidden every
        // time.
        if (Intrinsics.areEqual("bit", "bit")) {
            View usdLayout = (RelativeLayout) findCachedView(R.id.usdLayout);
            usdLayout.setVisibility(View.GONE);
        }

        // The stored balance is shown only when a non-empty balance_key preference exists.
        // Otherwise the text keeps its layout default until the view model emits.
        String balanceKey = Prefs.getString("balance_key", "");
        if (balanceKey.length() > 0) {
            TextView balanceAmountText = (AppCompatTextView) findCachedView(R.id.balanceAmountText);
            balanceAmountText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
        }

        TextView availableCurrency = (AppCompatTextView) findCachedView(R.id.availableCurrency);
        availableCurrency.setText("BIT");
        TextView delegatedCurrency = (AppCompatTextView) findCachedView(R.id.delegatedCurrency);
        delegatedCurrency.setText("BIT");
        TextView rewardCurrency = (AppCompatTextView) findCachedView(R.id.rewardCurrency);
        rewardCurrency.setText("BIT");
        TextView transitCurrency = (AppCompatTextView) findCachedView(R.id.transitCurrency);
        transitCurrency.setText("BIT");
        TextView undelegatedCurrency = (AppCompatTextView) findCachedView(R.id.undelegatedCurrency);
        undelegatedCurrency.setText("BIT");

        // The preference is read again rather than reused, and the same non-empty rule decides
        // whether the available amount is pre-filled.
        balanceKey = Prefs.getString("balance_key", "");
        if (balanceKey.length() > 0) {
            TextView availableValueText = (AppCompatTextView) findCachedView(R.id.availableValueText);
            availableValueText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
        }

        ((BalanceViewModel) viewModel.getValue()).observeBalance(this, new Observer() {
            // Each emission rewrites all six value fields, so no figure from an earlier balance
            // survives a new one.
            @Override
            public void onChanged(Object o) {
                DetailedBalance balance = (DetailedBalance) o;
                // A null balance shows "0.0" in every field instead of leaving old numbers on
                // screen.
                if (balance == null) {
                    TextView balanceAmountText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.balanceAmountText);
                    balanceAmountText.setText("0.0");
                    TextView availableValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.availableValueText);
                    availableValueText.setText("0.0");
                    TextView delegatedValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.delegatedValueText);
                    delegatedValueText.setText("0.0");
                    TextView rewardValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.rewardValueText);
                    rewardValueText.setText("0.0");
                    TextView transitValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.transitValueText);
                    transitValueText.setText("0.0");
                    TextView undelegatedValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.undelegatedValueText);
                    undelegatedValueText.setText("0.0");
                } else {
                    // The headline figure is the total that MathUtils.totalAmount derives from the
                    // whole balance, not the available amount alone.
                    BigDecimal totalAmount = MathUtils.totalAmount(balance);
                    TextView balanceAmountText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.balanceAmountText);
                    balanceAmountText.setText(MathUtils.INSTANCE.formatScaled(totalAmount, 10));
                    TextView availableValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.availableValueText);
                    availableValueText.setText(MathUtils.INSTANCE.formatScaled(balance.amount, 10));
                    TextView delegatedValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.delegatedValueText);
                    // Delegated, transit and undelegated amounts are cut to whole numbers because
                    // intValue() drops any fraction, so a scaled 12.9 shows as "12". The available
                    // and reward fields instead keep the formatScaled output.
                    delegatedValueText.setText(String.valueOf(MathUtils.INSTANCE.scale(balance.delegated, 10).intValue()));
                    TextView rewardValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.rewardValueText);
                    rewardValueText.setText(MathUtils.INSTANCE.formatScaled(balance.reward, 10));
                    TextView transitValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.transitValueText);
                    transitValueText.setText(String.valueOf(MathUtils.INSTANCE.scale(balance.transit, 10).intValue()));
                    TextView undelegatedValueText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.undelegatedValueText);
                    undelegatedValueText.setText(String.valueOf(MathUtils.INSTANCE.scale(balance.undelegated, 10).intValue()));
                }
            }
        });
        if (!Intrinsics.areEqual("bit", "bit")) {
            BalanceViewModel balanceViewModel = (BalanceViewModel) viewModel.getValue();
            Observer observer = new Observer() {
                @Override
                public void onChanged(Object o) {
                    Statistics statistics = (Statistics) o;
                    try {
                        BigDecimal cgUsd = statistics.getCgUsd();
                        if (cgUsd == null) {
                            cgUsd = BigDecimal.ZERO;
                        }
                        String balanceKey = Prefs.getString("balance_key", "");
                        if (balanceKey.length() > 0) {
                            TextView usdRateText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.usdRateText);
                            Resources resources = DetailedBalanceFragment.this.getResources();
                            String rate = cgUsd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                            String rateText = resources.getString(com.drarotix.bit.R.string.enq_as_usd, "BIT", rate);
                            usdRateText.setText(rateText);
                            TextView amountConvertedText = (AppCompatTextView) DetailedBalanceFragment.this.findCachedView(R.id.amountConvertedText);
                            BigDecimal converted = cgUsd.multiply(MathUtils.INSTANCE.getBalance());
                            amountConvertedText.setText(converted.setScale(2, RoundingMode.HALF_DOWN).toPlainString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            balanceViewModel.statistics.observe(this, observer);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatisticsRefreshBlock(balanceViewModel));
        }
    }

    @Override
    public void onStartHook() {
        // Emptied each time the hook runs, so views are looked up afresh from the current root
        // rather than reused.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
