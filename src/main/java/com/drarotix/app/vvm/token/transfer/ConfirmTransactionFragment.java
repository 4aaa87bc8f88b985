/*
 * Shows the confirmation screen for a token transfer and computes the fee that the confirm button
 * later sends. onViewCreated fills the amount and recipient from the TransactionViewModel, wires
 * four ConfirmClickListener instances by index, and keeps the root layout invisible until
 * showTokenInfo has the token's ticker and fee rules. showTokenInfo runs at once when token info
 * is already loaded, otherwise when the LiveData delivers it after requestTokenInfo. The fee it
 * computes is written back to the view model, where ConfirmClickListener reads it to build the
 * signed transfer. Views come from an id-keyed cache that is emptied when the view hierarchy is
 * destroyed.
 */
package com.drarotix.app.vvm.token.transfer;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drarotix.app.vvm.base.BaseFragment;

import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.TokenInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.FeeType;
import unnamed.MathUtils;
import unnamed.TransactionViewModel;

/**
 * A fragment to confirm a transaction of transfer tokens.
 */
public final class ConfirmTransactionFragment extends BaseFragment {

    /**
     * Lazy ViewModel instance.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0<TransactionViewModel>() {
        @Override
        public TransactionViewModel invoke() {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // the first getViewModel call must come while it is attached.
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return (TransactionViewModel) AppUtils.getViewModel(activity,
                    Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        }
    });

    /**
     * A cache of Views of this fragment.
     */
    public HashMap viewCache;

    /**
     * This is the base for the listener indices: backButton gets 0, titleText 1, cancelButton 2
     * and nextButton 3, matching the cases in ConfirmClickListener.onClick.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Called when the Views of this fragment is about to destroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /** Clears the view cache. */
        HashMap cache = viewCache;
        // Cached views belong to the old hierarchy; without clearing, findCachedView would hand
        // them out after the view is recreated and updates would land on detached views.
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater
                .inflate(R.layout.fragment_confirm_transaction, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Any host other than MainActivity is treated as null, so the bottom menu is hidden only
        // under MainActivity, and nothing here shows it again.
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            BottomNavigationView bottomMenu = (BottomNavigationView)
                    mainActivity.findViewById(R.id.bottomNavView);
            if (bottomMenu != null) {
                bottomMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        ConstraintLayout rootLayout =
                (ConstraintLayout) findCachedView(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        // The layout stays hidden until showTokenInfo has filled in the fee and totals, so no
        // half-filled screen is shown.
        rootLayout.setVisibility(View.INVISIBLE);

        AppCompatTextView toolbarTitleView = (AppCompatTextView) findCachedView(R.id.titleText);
        toolbarTitleView.setText(R.string.send_confirmation);

        AppCompatTextView amountValueView =
                (AppCompatTextView) findCachedView(R.id.amountValueText);
        Intrinsics.checkNotNullExpressionValue(amountValueView, "amountValueText");
        amountValueView.setText(MathUtils.INSTANCE.format(getViewModel().amount));

        AppCompatTextView addressValueView =
                (AppCompatTextView) findCachedView(R.id.addressValueText);
        Intrinsics.checkNotNullExpressionValue(addressValueView, "addressValueText");
        // The recipient shown is the one that ConfirmClickListener sends to as
        // the destination.
        addressValueView.setText(getViewModel().recipient);

        ((ImageView) findCachedView(R.id.backButton))
                .setOnClickListener(new ConfirmClickListener(DEFAULT_INDEX, this));

        ((AppCompatTextView) findCachedView(R.id.titleText))
                .setOnClickListener(new ConfirmClickListener(DEFAULT_INDEX + 1, this));

        ((TextButton) findCachedView(R.id.cancelButton))
                .setOnClickListener(new ConfirmClickListener(DEFAULT_INDEX + 2, this));
        /** Sets the cancelButton text content. */
        ((TextButton) findCachedView(R.id.cancelButton)).setup(R.string.back, null, TextButton.Style.GRAY, false);

        /** Sets the nextButton text content. */
        ((TextButton) findCachedView(R.id.nextButton)).setup(R.string.confirm, null, TextButton.Style.BLUE, false);
        ((TextButton) findCachedView(R.id.nextButton))
                .setOnClickListener(new ConfirmClickListener(DEFAULT_INDEX + 3, this));

        // With token info already cached the screen is filled at once; otherwise it observes the
        // LiveData and asks the view model to load the info.
        TokenInfo tokenInfo = getViewModel().tokenInfoLiveData.getValue();
        if (tokenInfo == null) {
            Observer tokenInfoObserver = new Observer() {
                @Override
                public void onChanged(Object it) {
                    TokenInfo data = (TokenInfo) it;
                    // The check throws NullPointerException if the LiveData emits null.
                    Intrinsics.checkNotNullExpressionValue(data, "it");
                    ConfirmTransactionFragment.this.showTokenInfo(data);
                }
            };
            // The observer is bound to the view lifecycle owner, so it is removed when the view is
            // destroyed and cannot write to stale views.
            getViewModel().tokenInfoLiveData.observe(getViewLifecycleOwner(), tokenInfoObserver);
            getViewModel().requestTokenInfo();
        } else {
            showTokenInfo(tokenInfo);
        }
    }

    /**
     * Overrides the BaseFragment hook with the same clearing that onDestroyView does.
     */
    @Override
    public void clearViewCache()
    {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the view with this id from the current hierarchy and memoises hits by id. It returns
     * null while getView() is null, that is before onCreateView returns or after the view is
     * destroyed. A lookup that finds nothing stores null, so the next call searches again.
     */
    public View findCachedView(int id)
    {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cached = (View) viewCache.get(id);
        if (cached == null) {
            View view = getView();
            if (view == null) {
                return null;
            } else {
                cached = view.findViewById(id);
                viewCache.put(id, cached);
            }
        }
        return cached;
    }

    /**
     * Fills the ticker labels, the fee and the total from the token info, stores the fee in the
     * view model and only then reveals the layout. Each lookup is checked by Intrinsics, so a call
     * after the view is destroyed throws NullPointerException.
     */
    public final void showTokenInfo(TokenInfo tokenInfo)
    {
        AppCompatTextView addressValueView = (AppCompatTextView) findCachedView(R.id.addressLabel);
        Intrinsics.checkNotNullExpressionValue(addressValueView, "addressLabel");
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        String ticker = tokenInfo.getTicker();
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(ticker, "ticker");
        // The address label text is a format string that takes the ticker as its argument.
        String amountTickerString = resources.getString(R.string.enq_address_to_send, ticker);
        Intrinsics.checkNotNullExpressionValue(amountTickerString, "resources.getString(R.st…_address_to_send, ticker)");
        addressValueView.setText(amountTickerString);

        AppCompatTextView amountTickerView = (AppCompatTextView) findCachedView(R.id.amountTicker);
        Intrinsics.checkNotNullExpressionValue(amountTickerView, "amountTicker");
        amountTickerView.setText(tokenInfo.getTicker());

        AppCompatTextView tokenTickerView = (AppCompatTextView) findCachedView(R.id.transactionFeeTicker);
        Intrinsics.checkNotNullExpressionValue(tokenTickerView, "transactionFeeTicker");
        tokenTickerView.setText(tokenInfo.getTicker());

        AppCompatTextView totalTickerView = (AppCompatTextView) findCachedView(R.id.totalAmountTicker);
        Intrinsics.checkNotNullExpressionValue(totalTickerView, "totalAmountTicker");
        totalTickerView.setText(tokenInfo.getTicker());

        BigDecimal amount = getViewModel().amount;
        TokenInfo tokenInfoData = tokenInfo;
        Intrinsics.checkNotNullParameter(tokenInfoData, "tokenInfo");
        // getFeeType() indexes FeeType.values(); a value outside that array throws. Ordinal 0
        // uses the flat getFeeValue(). Ordinal 1 treats getFeeValue() as hundredths of a percent
        // of the amount: value 25 on amount 200 gives 25 / 10000 × 200 = 0.5, raised to
        // getFeeMin() when that is larger.
        FeeType feeType = FeeType.values()[tokenInfoData.getFeeType()];
        int ordinal = feeType.ordinal();
        BigDecimal fee;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            if (amount == null) {
                // With no amount the percentage fee is zero.
                BigDecimal zero = BigDecimal.ZERO;
                fee = zero;
                Intrinsics.checkNotNullExpressionValue(zero, "BigDecimal.ZERO");
            } else {
                // Dividing by 10000 always ends in an exact result, because 10000 has no prime
                // factors but 2 and 5, so this unbounded divide cannot throw ArithmeticException.
                BigDecimal percentFee = amount.multiply(tokenInfoData.getFeeValue().divide(new BigDecimal(10000)));
                // A null getFeeMin() leaves the percentage fee with no floor.
                if (tokenInfoData.getFeeMin() != null)
                    percentFee = percentFee.max(MathUtils.INSTANCE.scale(tokenInfoData.getFeeMin(), 10));


                fee = percentFee;
                Intrinsics.checkNotNullExpressionValue(fee, "if (tokenInfo.fee_min ==…nValue)\n                }");
            }
        }

        else {
            // A flat fee ignores the amount, so amounts of 200 and 2 get the same fee.
            BigDecimal flatFee = tokenInfoData.getFeeValue();
            fee = MathUtils.INSTANCE.scale(flatFee, 10);
        }
        // ConfirmClickListener reads this value to build the signed total, so the fee shown and
        // the fee sent both come from this one assignment.
        getViewModel().fee = fee;

        AppCompatTextView feeValueView = (AppCompatTextView) findCachedView(R.id.transactionFeeValueText);
        Intrinsics.checkNotNullExpressionValue(feeValueView, "transactionFeeValueText");
        feeValueView.setText(MathUtils.INSTANCE.format(fee));

        AppCompatTextView totalAmountView = (AppCompatTextView) findCachedView(R.id.totalAmountValueText);
        Intrinsics.checkNotNullExpressionValue(totalAmountView, "totalAmountValueText");
        // This is the same amount-plus-fee sum that ConfirmClickListener converts and signs, so
        // the shown total matches what is sent.
        BigDecimal total = amount.add(fee);
        Intrinsics.checkNotNullExpressionValue(total, "this.add(other)");
        totalAmountView.setText(MathUtils.INSTANCE.format(total));


        ConstraintLayout rootLayout = (ConstraintLayout) findCachedView(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        // The layout is revealed last, so the user sees the screen only after every value above is
        // set.
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The first call creates the model through the lazy initializer; later calls return that same
     * instance.
     */
    public final TransactionViewModel getViewModel()
    {
        return (TransactionViewModel) viewModel.getValue();
    }


}
