/*
 * Shows the send-confirmation screen with the amount, recipient, token ticker, fee and total, read
 * from the TransactionViewModel shared with the host activity. onViewCreated hides the root
 * layout, fills in the values already known, and wires the back arrow, title and cancel button to
 * back-navigation codes and the confirm button to the send code of ConfirmClickListener. The
 * layout becomes visible only after bindTokenInfo runs, either at once from the LiveData's current
 * value or when an observer receives the token info that requestTokenInfo asks for. bindTokenInfo
 * also computes the fee and stores it on the view model, where the send action reads it. Views are
 * looked up through a per-fragment cache that is emptied when the view is destroyed.
 */
package com.drarotix.app.vvm.transfer;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drarotix.app.utils.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.token_issue.TokenIssue;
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
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.MathUtils;
import unnamed.TransactionViewModel;

public final class ConfirmTransactionFragment extends BaseFragment {

    /**
     * The view model is resolved through requireActivity(), so it is the instance the earlier send
     * steps filled in with amount and recipient (the address).
     */
    public final Lazy viewModelLazy;
    /**
     * Maps view ids to found views. It is created on first lookup and cleared in onDestroyView, so
     * a recreated view is never served references from the old one.
     */
    public HashMap viewCache;

    /**
     * Because the view model is resolved lazily, the activity is first needed when getViewModel is
     * called in onViewCreated. A call before the fragment is attached would fail inside
     * requireActivity.
     */
    public ConfirmTransactionFragment() {
        // Resolves the view model shared with the host activity
        final class ViewModelInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                FragmentActivity activity = ConfirmTransactionFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return (TransactionViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        Function0 initializer = new ViewModelInitializer();
        this.viewModelLazy = LazyKt.lazy(initializer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_confirm_transaction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        ConstraintLayout rootLayout = (ConstraintLayout)findCachedView(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        // The root layout stays hidden until bindTokenInfo fills in the fee and total, so the
        // screen never shows a partial summary.
        rootLayout.setVisibility(View.INVISIBLE);
        ((AppCompatTextView)this.findCachedView(R.id.titleText)).setText(R.string.send_confirmation);
        TextView amountValueText = (AppCompatTextView)this.findCachedView(R.id.amountValueText);
        Intrinsics.checkNotNullExpressionValue(amountValueText, "amountValueText");
        // The amount is the value already stored by the earlier send steps. The fee is not known
        // yet, so the total is written later.
        amountValueText.setText(MathUtils.INSTANCE.format(this.getViewModel().amount));
        TextView addressValueText = (AppCompatTextView)this.findCachedView(R.id.addressValueText);
        Intrinsics.checkNotNullExpressionValue(addressValueText, "addressValueText");
        addressValueText.setText(this.getViewModel().recipient);
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new ConfirmClickListener(0, this));
        ((AppCompatTextView)this.findCachedView(R.id.titleText)).setOnClickListener(new ConfirmClickListener(1, this));
        ((TextButton)this.findCachedView(R.id.cancelButton)).setOnClickListener(new ConfirmClickListener(2, this));
        ((TextButton)this.findCachedView(R.id.cancelButton)).setup(R.string.back, null, TextButton.Style.GRAY, false);
        ((TextButton)this.findCachedView(R.id.nextButton)).setup(R.string.confirm, null, TextButton.Style.BLUE, false);
        ((TextButton)this.findCachedView(R.id.nextButton)).setOnClickListener(new ConfirmClickListener(3, this));
        TransactionViewModel viewModel = this.getViewModel();
        TokenInfo info = viewModel.tokenInfoLiveData.getValue();
        // If no token info is cached yet, an observer tied to the view lifecycle binds each value
        // that arrives and is removed when the view is destroyed. A null emission would throw at
        // the cast check.
        if (info == null) {
            this.getViewModel().tokenInfoLiveData.observe(this.getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object value) {
                    TokenInfo it = (TokenInfo) value;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    ConfirmTransactionFragment.this.bindTokenInfo(it);
                }
            });
            // The request is made after the observer is registered, so a reply delivered to the
            // LiveData reaches bindTokenInfo.
            this.getViewModel().requestTokenInfo();
        } else {
            this.bindTokenInfo(info);
        }

    }

    /**
     * Labels every ticker field, computes the fee, stores it on the view model, shows the fee and
     * total, and then reveals the layout. It may run more than once if the LiveData emits again.
     */
    public final void bindTokenInfo(TokenInfo info) {
        AppCompatTextView label = (AppCompatTextView)this.findCachedView(R.id.addressLabel);
        Intrinsics.checkNotNullExpressionValue(label, "addressLabel");
        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        String ticker = info.getTicker();
        // A token without a ticker throws here, before any label has been changed.
        if (ticker == null) {
            Intrinsics.checkNotNullParameter(ticker, "ticker");
            throw null;
        }
        String addressText = resources.getString(R.string.enq_address_to_send, new Object[]{ticker});
        Intrinsics.checkNotNullExpressionValue(addressText, "resources.getString(R.st\u2026_address_to_send, ticker)");
        label.setText(addressText);
        label = (AppCompatTextView)this.findCachedView(R.id.amountTicker);
        Intrinsics.checkNotNullExpressionValue(label, "amountTicker");
        label.setText(info.getTicker());
        label = (AppCompatTextView)this.findCachedView(R.id.transactionFeeTicker);
        Intrinsics.checkNotNullExpressionValue(label, "transactionFeeTicker");
        label.setText(info.getTicker());
        label = (AppCompatTextView)this.findCachedView(R.id.totalAmountTicker);
        Intrinsics.checkNotNullExpressionValue(label, "totalAmountTicker");
        label.setText(info.getTicker());
        BigDecimal fee;
        // getFeeType indexes TokenIssue.FeeType.values(), so the ordinal equals the index. A value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        switch(TokenIssue.FeeType.values()[info.getFeeType()].ordinal()) {
            case 0:
                // Fixed fee: the token's fee value passed through MathUtils.scale with 10,
                // independent of the amount.
                fee = MathUtils.INSTANCE.scale(info.getFeeValue(), 10);
                break;
            case 1:
                // Proportional fee: feeValue/10000 times the amount. For example, a fee value of
                // 25 gives 0.0025, and an amount of 200 gives 0.5. Dividing by 10000 always
                // terminates, so BigDecimal.divide without a MathContext cannot throw here.
                fee = info.getFeeValue().divide(new BigDecimal(10000));
                fee = this.getViewModel().amount.multiply(fee);
                BigDecimal feeMin = info.getFeeMin();
                if (feeMin != null) {
                    // When a minimum is given, the fee is raised to at least the scaled minimum.
                    // Without one, the proportional value stands.
                    fee = fee.max(MathUtils.INSTANCE.scale(feeMin, 10));
                }

                Intrinsics.checkNotNullExpressionValue(fee, "if (tokenInfo.fee_min ==\u2026nValue)\n                }");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        TransactionViewModel viewModel = this.getViewModel();
        if (fee == null) {
            Intrinsics.checkNotNullParameter(fee, "<set-?>");
            throw null;
        }
        // ConfirmClickListener adds this fee to the amount when it builds the signed request, so
        // the total shown below matches what is sent.
        viewModel.fee = fee;
        label = (AppCompatTextView)this.findCachedView(R.id.transactionFeeValueText);
        Intrinsics.checkNotNullExpressionValue(label, "transactionFeeValueText");
        label.setText(MathUtils.INSTANCE.format(fee));
        label = (AppCompatTextView)this.findCachedView(R.id.totalAmountValueText);
        Intrinsics.checkNotNullExpressionValue(label, "totalAmountValueText");
        MathUtils converter = MathUtils.INSTANCE;
        BigDecimal total = this.getViewModel().amount.add(fee);
        Intrinsics.checkNotNullExpressionValue(total, "this.add(other)");
        label.setText(converter.format(total));
        ConstraintLayout rootLayout = (ConstraintLayout)findCachedView(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        // The screen becomes visible only now, with every value filled in.
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes inside MainActivity, the bottom navigation bar is hidden.
        // Other hosts, or a layout without the bar, are left as they are. Nothing here shows the
        // bar again.
        super.onResume();
        FragmentActivity host = this.getActivity();
        MainActivity activity = (MainActivity) (!(host instanceof MainActivity) ? null : host);
        if (activity != null) {
            BottomNavigationView bottomNav = (BottomNavigationView) activity.findViewById(R.id.bottomNavView);
            if (bottomNav != null) {
                bottomNav.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps findCachedView from returning views of the destroyed
        // hierarchy.
        this.clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns null when the fragment has no view. A lookup that finds nothing is stored as null,
     * and because null reads as a cache miss it is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * The first call triggers the lazy lookup through the host activity, and later calls return
     * the same instance.
     */
    public final TransactionViewModel getViewModel() {
        return (TransactionViewModel) this.viewModelLazy.getValue();
    }

}
