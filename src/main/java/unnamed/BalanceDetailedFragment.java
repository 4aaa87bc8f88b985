package unnamed;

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
    public final Lazy viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(BalanceViewModel.class));
    public HashMap viewCache;

    public BalanceDetailedFragment() {
    }

    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(com.drarotix.bit.R.layout.fragment_balance_detailed, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(com.drarotix.bit.R.id.tokenLayout);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "tokenLayout");
        relativeLayout.setVisibility(View.GONE);
        TextView appCompatTextView = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.amountTickerText);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "amountTickerText");
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Intrinsics.checkNotNullParameter(resources, "resources");
        String string = resources.getString(com.drarotix.bit.R.string.enq_value_cut, "BIT");
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…_cut, BuildConfig.TICKER)");
        appCompatTextView.setText(string);
        if (Intrinsics.areEqual("bit", "bit")) {
            RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(com.drarotix.bit.R.id.usdLayout);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "usdLayout");
            relativeLayout2.setVisibility(View.GONE);
        }
        String string2 = Prefs.getString("balance_key", "");
        Intrinsics.checkNotNullExpressionValue(string2, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
        if (string2.length() > 0) {
            TextView appCompatTextView2 = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.balanceAmountText);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "balanceAmountText");
            appCompatTextView2.setText(MathUtils.cachedInstance.getBalance().toPlainString());
        }
        TextView appCompatTextView3 = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.availableCurrency);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "availableCurrency");
        appCompatTextView3.setText("BIT");
        TextView appCompatTextView4 = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.delegatedCurrency);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "delegatedCurrency");
        appCompatTextView4.setText("BIT");
        TextView appCompatTextView5 = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.rewardCurrency);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "rewardCurrency");
        appCompatTextView5.setText("BIT");
        TextView appCompatTextView6 = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.transitCurrency);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "transitCurrency");
        appCompatTextView6.setText("BIT");
        TextView appCompatTextView7 = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.undelegatedCurrency);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView7, "undelegatedCurrency");
        appCompatTextView7.setText("BIT");
        String string3 = Prefs.getString("balance_key", "");
        Intrinsics.checkNotNullExpressionValue(string3, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
        if (string3.length() > 0) {
            TextView appCompatTextView8 = (AppCompatTextView) findCachedView(com.drarotix.bit.R.id.availableValueText);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView8, "availableValueText");
            appCompatTextView8.setText(MathUtils.cachedInstance.getAvailable().toPlainString());
        }
        ((BalanceViewModel) viewModel.getValue()).observeBalance(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                DetailedBalance detailedBalance2 = (DetailedBalance) o;
                if (detailedBalance2 == null) {
                    TextView appCompatTextView = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.balanceAmountText);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView, "balanceAmountText");
                    appCompatTextView.setText("0.0");
                    TextView appCompatTextView2 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.availableValueText);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "availableValueText");
                    appCompatTextView2.setText("0.0");
                    TextView appCompatTextView3 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.delegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "delegatedValueText");
                    appCompatTextView3.setText("0.0");
                    TextView appCompatTextView4 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.rewardValueText);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "rewardValueText");
                    appCompatTextView4.setText("0.0");
                    TextView appCompatTextView5 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.transitValueText);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "transitValueText");
                    appCompatTextView5.setText("0.0");
                    TextView appCompatTextView6 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.undelegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "undelegatedValueText");
                    appCompatTextView6.setText("0.0");
                    return;
                }
                BigDecimal total = MathUtils.totalAmount(detailedBalance2);
                TextView appCompatTextView7 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.balanceAmountText);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView7, "balanceAmountText");
                MathUtils amount = MathUtils.cachedInstance;
                appCompatTextView7.setText(MathUtils.formatRounded(amount, total, 0, 2));
                TextView appCompatTextView8 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.availableValueText);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView8, "availableValueText");
                appCompatTextView8.setText(MathUtils.formatRounded(amount, detailedBalance2.getAvailable(), 0, 2));
                TextView appCompatTextView9 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.delegatedValueText);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView9, "delegatedValueText");
                appCompatTextView9.setText(String.valueOf(MathUtils.roundToInt(amount, detailedBalance2.getDelegated(), 0, 2)));
                TextView appCompatTextView10 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.rewardValueText);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView10, "rewardValueText");
                appCompatTextView10.setText(MathUtils.formatRounded(amount, detailedBalance2.getReward(), 0, 2));
                TextView appCompatTextView11 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.transitValueText);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView11, "transitValueText");
                appCompatTextView11.setText(String.valueOf(MathUtils.roundToInt(amount, detailedBalance2.getTransit(), 0, 2)));
                TextView appCompatTextView12 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.undelegatedValueText);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView12, "undelegatedValueText");
                appCompatTextView12.setText(String.valueOf(MathUtils.roundToInt(amount, detailedBalance2.getUndelegated(), 0, 2)));
            }
        });
        if (!Intrinsics.areEqual("bit", "bit")) {
            BalanceViewModel viewModel2 = (BalanceViewModel) viewModel.getValue();
            Observer statisticsObserver = new Observer() {
                @Override
                public void onChanged(Object o) {
                    Statistics statistics = (Statistics) o;
                    try {
                        BigDecimal cgUsd = statistics.getCgUsd();
                        if (cgUsd == null) {
                            cgUsd = BigDecimal.ZERO;
                        }
                        String string = Prefs.getString("balance_key", "");
                        Intrinsics.checkNotNullExpressionValue(string, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
                        if (string.length() > 0) {
                            TextView appCompatTextView = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.usdRateText);
                            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "usdRateText");
                            Resources resources = BalanceDetailedFragment.this.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "resources");
                            String plainString = cgUsd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                            Intrinsics.checkNotNullExpressionValue(plainString, "cgUsd.setScale(5, Roundi…ALF_DOWN).toPlainString()");
                            Intrinsics.checkNotNullParameter(resources, "resources");
                            Intrinsics.checkNotNullParameter(plainString, "value");
                            String string2 = resources.getString(com.drarotix.bit.R.string.enq_as_usd, "BIT", plainString);
                            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st…uildConfig.TICKER, value)");
                            appCompatTextView.setText(string2);
                            TextView appCompatTextView2 = (AppCompatTextView) BalanceDetailedFragment.this.findCachedView(com.drarotix.bit.R.id.amountConvertedText);
                            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "amountConvertedText");
                            Intrinsics.checkNotNullExpressionValue(cgUsd, "");
                            BigDecimal multiply = cgUsd.multiply(MathUtils.cachedInstance.getBalance());
                            Intrinsics.checkNotNullExpressionValue(multiply, "this.multiply(other)");
                            appCompatTextView2.setText(multiply.setScale(2, RoundingMode.HALF_DOWN).toPlainString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            Objects.requireNonNull(viewModel2);
            Intrinsics.checkNotNullParameter(this, "owner");
            Intrinsics.checkNotNullParameter(statisticsObserver, "observer");
            viewModel2.statistics.observe(this, statisticsObserver);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DetailedStatisticsCoroutine(viewModel2));
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
