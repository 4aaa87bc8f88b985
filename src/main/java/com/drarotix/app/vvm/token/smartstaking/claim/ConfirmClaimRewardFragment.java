/*
 * Shows a confirmation screen for claiming the reward of one stake position and sends the claim
 * when the user confirms. onViewCreated reads the position id and reward amount from the
 * arguments, fills the labels, wires the buttons and starts observing the view model's token info
 * and contract price. updateFees runs once both of those have values: it stores the fees in the
 * view model and reveals the root layout, which stays invisible until then. All view lookups go
 * through findCachedView, whose cache is emptied when the view is destroyed.
 */
package com.drarotix.app.vvm.token.smartstaking.claim;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.ContractPrice;
import com.drarotix.lib.api.StakeProvider;
import com.drarotix.lib.api.TokenInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.FeeType;
import unnamed.IconLoader;
import unnamed.MathUtils;
import unnamed.StakingViewModel;

public final class ConfirmClaimRewardFragment extends BaseFragment {

    /**
     * Maps view ids to views from the current hierarchy. findCachedView creates it on first use,
     * and onDestroyView and clearViewCache empty it so views from a destroyed hierarchy are not
     * handed back.
     */
    public HashMap viewCache;

    /**
     * Resolved on the first getViewModel call, not when the fragment is constructed.
     */
    public final Lazy viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(StakingViewModel.class));
    /**
     * Set in onViewCreated from the posId argument, and read by the confirm click as the pos_id of
     * the request.
     */
    public String posId;
    /**
     * Set in onViewCreated only when the view model knows the position; its icon is shown in the
     * header.
     */
    public StakeProvider provider;

    /**
     * Called from both LiveData observers, and only once tokenInfo and contractPrice both have
     * values, so the layout hidden in onViewCreated appears only when every fee line can be
     * filled. Each call overwrites both of the view model's amounts, so a later token info or
     * price update refreshes all three fee texts.
     */
    public static final void updateFees(ConfirmClaimRewardFragment fragment, TokenInfo tokenInfo, ContractPrice contractPrice) {
        ConstraintLayout rootLayout = (ConstraintLayout) fragment.findCachedView(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        rootLayout.setVisibility(View.VISIBLE);

        Intrinsics.checkNotNullParameter(tokenInfo, "tokenInfo");
        // The fee type is indexed straight into FeeType.values(), so a value outside that range
        // throws ArrayIndexOutOfBoundsException. Ordinal 0 charges the fee scaled to 10 decimals,
        // ordinal 1 charges nothing, and any other ordinal throws.
        int ordinal = FeeType.values()[tokenInfo.getFeeType()].ordinal();
        BigDecimal transactionFee;
        if (ordinal == 0) {
            transactionFee = MathUtils.INSTANCE.scale(tokenInfo.getFeeValue(), 10);
        } else if (ordinal == 1) {
            transactionFee = BigDecimal.ZERO;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // The view model holds the transaction fee and the claim fee so that getTotalAmount can
        // combine them. Both setters must run before the total is read below.
        fragment.getViewModel().setBaseAmount(transactionFee);
        AppCompatTextView transactionFeeValueText = (AppCompatTextView)fragment.findCachedView(R.id.transactionFeeValueText);
        Intrinsics.checkNotNullExpressionValue(transactionFeeValueText, "transactionFeeValueText");
        transactionFeeValueText.setText(MathUtils.INSTANCE.format(transactionFee));

        // The price comes in raw units, as the token's fee does.
        BigDecimal claimFee = MathUtils.INSTANCE.scale(contractPrice.getPosRewardPrice(), 10);
        fragment.getViewModel().setExtraAmount(claimFee);
        ((AppCompatTextView)fragment.findCachedView(R.id.claimFeeValueText)).setText(MathUtils.INSTANCE.format(claimFee));

        ((AppCompatTextView)fragment.findCachedView(R.id.totalFeeValueText)).setText(MathUtils.INSTANCE.format(fragment.getViewModel().getTotalAmount()));
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_confirm_claim_reward, container, false);
    }

    @Override
    public void onDestroyView() {
        // Without this, findCachedView would return views from the old hierarchy after the view is
        // recreated.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onResume() {
        // The bottom navigation is hidden only when the host is a MainActivity.
        super.onResume();
        FragmentActivity hostActivity = this.getActivity();
        MainActivity activity = (MainActivity)(!(hostActivity instanceof MainActivity) ? null : hostActivity);
        if (activity != null) {
            BottomNavigationView bottomNavView = (BottomNavigationView)activity.findViewById(R.id.bottomNavView);
            if (bottomNavView != null) {
                bottomNavView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        ConstraintLayout rootLayout = (ConstraintLayout) this.findCachedView(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        // Stays invisible until updateFees runs. If setup stops at any early return below, the
        // screen stays invisible and no buttons are wired.
        rootLayout.setVisibility(View.INVISIBLE);

        // Setup returns at once on the first missing value: the arguments, posId, a provider known
        // to the view model, or reward_amount. posId is already stored when only a later check
        // fails.
        Bundle bundle = this.getArguments();
        String posId;
        if (bundle != null) {
            posId = bundle.getString("posId", null);
        } else {
            return;
        }

        if (posId != null) {
            this.posId = posId;
        } else {
            return;
        }

        // The view model looks the position up by id, and a null result stops setup.
        StakeProvider stakeProvider = this.getViewModel().getStakeProvider(this.posId);
        if (stakeProvider != null) {
            this.provider = stakeProvider;
        } else {
            return;
        }

        bundle = this.getArguments();
        String rewardAmount;
        if (bundle != null) {
            rewardAmount = bundle.getString("reward_amount");
        } else {
            return;
        }

        if (rewardAmount != null) {
            Intrinsics.checkNotNullExpressionValue(rewardAmount, "arguments?.getString(REWARD_AMOUNT) ?: return");
        } else {
            return;
        }

        ((AppCompatTextView)this.findCachedView(R.id.titleText)).setText(R.string.claim_reward);

        BigDecimal reward = MathUtils.INSTANCE.parseScaled(rewardAmount);

        TextView rewardValueText = (AppCompatTextView)this.findCachedView(R.id.rewardValueText);
        Intrinsics.checkNotNullExpressionValue(rewardValueText, "rewardValueText");
        rewardValueText.setText(MathUtils.INSTANCE.format(reward));

        TextView rewardTicker = (AppCompatTextView)this.findCachedView(R.id.rewardTicker);
        Intrinsics.checkNotNullExpressionValue(rewardTicker, "rewardTicker");
        // All four ticker labels get the same fixed text.
        rewardTicker.setText("BIT");

        TextView transactionFeeTicker = (AppCompatTextView)this.findCachedView(R.id.transactionFeeTicker);
        Intrinsics.checkNotNullExpressionValue(transactionFeeTicker, "transactionFeeTicker");
        transactionFeeTicker.setText("BIT");

        TextView claimFeeTicker = (AppCompatTextView)this.findCachedView(R.id.claimFeeTicker);
        Intrinsics.checkNotNullExpressionValue(claimFeeTicker, "claimFeeTicker");
        claimFeeTicker.setText("BIT");

        TextView totalFeeTicker = (AppCompatTextView)this.findCachedView(R.id.totalFeeTicker);
        Intrinsics.checkNotNullExpressionValue(totalFeeTicker, "totalFeeTicker");
        totalFeeTicker.setText("BIT");

        TextView addressNameText = (AppCompatTextView)this.findCachedView(R.id.addressNameText);
        Intrinsics.checkNotNullExpressionValue(addressNameText, "addressNameText");
        // The display name comes from the view model by position id, not from the provider.
        addressNameText.setText(this.getViewModel().getPosName(this.posId));

        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        ImageView icon = (ImageView)this.findCachedView(R.id.icon);

        // The field was assigned a non-null provider above, so this branch runs whenever setup
        // gets this far.
        StakeProvider currentProvider = this.provider;
        if (currentProvider != null) {
            // Loads the provider's icon at the size given by the small icon dimension.
            Bitmap bitmap = IconLoader.loadBitmap(context, currentProvider.getIcon(), R.dimen.icon_height_small);
            icon.setImageBitmap(bitmap);

            TextButton cancelButton = (TextButton)this.findCachedView(R.id.cancelButton);
            cancelButton.setup(R.string.back, null, TextButton.Style.GRAY, false);

            ((TextButton)this.findCachedView(R.id.nextButton)).setup(R.string.confirm, null, TextButton.Style.BLUE, false);
            ((TextButton)this.findCachedView(R.id.cancelButton)).setOnClickListener(new ConfirmClaimRewardClickListener(0, this));
            ((AppCompatTextView)this.findCachedView(R.id.titleText)).setOnClickListener(new ConfirmClaimRewardClickListener(1, this));
            ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new ConfirmClaimRewardClickListener(2, this));
            ((TextButton)this.findCachedView(R.id.nextButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    StakingViewModel stakingViewModel = getViewModel();
                    String currentPosId = ConfirmClaimRewardFragment.this.posId;
                    // posId is assigned before this listener is installed; if it is null here, the
                    // call throws as an uninitialized property.
                    if (currentPosId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posId");
                        throw null;
                    }
                    AppCompatTextView nodeResponseTextView = (AppCompatTextView) findCachedView(R.id.nodeResponseTextView);
                    Map map = MapsKt.mapOf(new Pair<>("pos_id", currentPosId));
                    // The response text view and the root view passed to onViewCreated go to
                    // submitRequest; the text view is then made visible.
                    stakingViewModel.submitRequest(new ContractRequestData("pos_reward", map), nodeResponseTextView, view);
                    TextView responseText = (AppCompatTextView) findCachedView(R.id.nodeResponseTextView);
                    Intrinsics.checkNotNullExpressionValue(responseText, "nodeResponseTextView");
                    responseText.setVisibility(View.VISIBLE);
                    // Once the request is sent, the back arrow simply leaves the screen
                    ((ImageView) findCachedView(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View backView) {
                            ComponentActivity activity = ConfirmClaimRewardFragment.this.getActivity();
                            if (activity != null) {
                                activity.onBackPressed();
                            }
                        }
                    });
                }
            });
            // The tokenInfo observer below reacts whenever tokenInfo changes.
            this.getViewModel().requestTokenInfo("0000000000000000000000000000000000000000000000000000000000000001");
            // The two observers mirror each other: whichever LiveData changes, the other's current
            // value is read, and updateFees runs only if both are present. If token info arrives
            // first and the price later, this observer skips and the price observer does the
            // update. Both are bound to the view lifecycle, so they stop with the view.
            this.getViewModel().tokenInfo.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    TokenInfo info = (TokenInfo) o;
                    ContractPrice price = getViewModel().contractPrice.getValue();
                    if (price != null) {
                        Intrinsics.checkNotNullExpressionValue(info, "it");
                        updateFees(ConfirmClaimRewardFragment.this, info, price);
                    }
                }
            });
            this.getViewModel().contractPrice.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    ContractPrice price = (ContractPrice) o;
                    TokenInfo info = getViewModel().tokenInfo.getValue();
                    // The price is checked too, because the LiveData may emit null.
                    if (price != null && info != null) {
                        updateFees(ConfirmClaimRewardFragment.this, info, price);
                    }
                }
            });
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for an id and searches the current view on a miss. Returns null
     * without caching when there is no view yet. A null search result is stored but still reads as
     * a miss, so the next call searches again.
     */
    public View findCachedView(int id) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    public final StakingViewModel getViewModel() {
        // The first call creates the view model through the Lazy, and later calls return that same
        // instance.
        return (StakingViewModel) this.viewModel.getValue();
    }
}
