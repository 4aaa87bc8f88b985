/*
 * Shows one validator's staking figures and wires its four action buttons. onViewCreated reads
 * "posId" from the arguments and looks the validator up in the activity-scoped
 * TransferBackViewModel's validatorsRepo. Only if the lookup succeeds does it fill in the title,
 * icon and amounts, set the listeners and attach two observers tied to the view lifecycle. One
 * observer refreshes the available-balance text. The other enables the transfer-to-wallet button
 * only while a pending, non-zero transfer exists for this validator, and loadTransfers runs after
 * both are attached. Views are fetched through findCachedView, whose cache is cleared when the
 * view is destroyed.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import androidx.navigation.Navigation;
import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.TransferData;
import com.drarotix.lib.api.Validator;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.IconGenerator;
import unnamed.MathUtils;
import unnamed.TransferBackViewModel;

public final class ValidatorDetailFragment extends BaseFragment {
    /**
     * Built in the constructor but resolved on the first getViewModel call. Because the
     * initializer calls requireActivity, that first call must happen while the fragment is
     * attached, as it does in onViewCreated.
     */
    public final Lazy viewModelLazy;
    /**
     * Maps view ids to views of the current view hierarchy and is created on first lookup.
     */
    public HashMap viewCache;
    /**
     * Assigned only when the repository lookup succeeds; otherwise it stays null.
     */
    public Validator validator;

    /**
     * Returns null without caching while the fragment has no view. An id missing from the layout
     * is stored as null, so it is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View v = (View) this.viewCache.get(id);
        if (v == null) {
            View root = this.getView();
            if (root == null)
                return null;
            v = root.findViewById(id);
            this.viewCache.put(id, v);
        }
        return v;
    }

    public ValidatorDetailFragment() {
        // Resolves the view model scoped to the host activity on first access
        final class ViewModelInitializer extends Lambda<TransferBackViewModel> implements Function0<TransferBackViewModel> {
            @Override
            public TransferBackViewModel invoke() {
                FragmentActivity fragmentActivity = ValidatorDetailFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                // The view model is obtained against the host activity rather than this fragment.
                return (TransferBackViewModel) AppUtils.getViewModel(fragmentActivity, Reflection.getOrCreateKotlinClass(TransferBackViewModel.class));
            }

            public ViewModelInitializer() {
                // An arity of 0 matches the no-argument Function0 it implements.
                super(0);
            }
        }
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_validator_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a recreated view would be served views from the destroyed hierarchy.
        if (this.viewCache != null)
            this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        BottomNavigationView bottomNavigationView = null;
        FragmentActivity activity = this.getActivity();
        // Only a MainActivity host has its bottom navigation hidden, and this happens on every
        // resume; nothing in this class makes it visible again.
        if ((activity instanceof MainActivity ? activity : null) != null) {
            bottomNavigationView = (BottomNavigationView) ((MainActivity) activity).findViewById(R.id.bottomNavView);
        }
        if (bottomNavigationView != null)
            bottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // With no "posId" argument, or with no matching validator, the inflated layout is left
            // unpopulated and without listeners.
            String posId = arguments.getString("posId", null);
            if (posId != null) {
                TransferBackViewModel viewModel = this.getViewModel();
                Validator found = viewModel.validatorsRepo.getValidator(posId);
                if (found != null) {
                    this.validator = found;
                    ((AppCompatTextView) this.findCachedView(R.id.titleText)).setText(R.string.validator_page);
                    ((ImageView) this.findCachedView(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ValidatorDetailFragment validatorDetailFragment = ValidatorDetailFragment.this;
                            ComponentActivity fragmentActivity = validatorDetailFragment.getActivity();
                            // Back is handled exactly like the system back action of the host
                            // activity.
                            if (fragmentActivity != null)
                                fragmentActivity.onBackPressed();
                        }
                    });
                    AppCompatTextView titleView = (AppCompatTextView) this.findCachedView(R.id.title);
                    Intrinsics.checkNotNullExpressionValue(titleView, "title");
                    titleView.setText(viewModel.posNamesRepo.getName(posId));
                    Context context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Validator validator = this.validator;
                    // validator was assigned just above, so these checks cannot fire here; they
                    // are repeated on each read of the field.
                    if (validator == null)
                        Intrinsics.throwUninitializedPropertyAccessException("validator");
                    // Passes a dimension resource id, not a pixel size, together with the
                    // validator id.
                    Bitmap icon = IconGenerator.generate(context, validator.getId(),
                            R.dimen.icon_height);
                    ((ImageView) this.findCachedView(R.id.icon)).setImageBitmap(icon);
                    Validator validator2 = this.validator;
                    if (validator2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("validator");
                    BigDecimal reward = validator2.getReward();
                    // A missing reward is shown as zero and is also handed to the claim screen as
                    // "0".
                    if (reward == null)
                        reward = BigDecimal.ZERO;
                    AppCompatTextView delegatedValue = (AppCompatTextView) this.findCachedView(R.id.delegatedValue);
                    Intrinsics.checkNotNullExpressionValue(delegatedValue, "delegatedValue");
                    MathUtils mathUtils = MathUtils.INSTANCE;
                    Validator validator3 = this.validator;
                    if (validator3 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("validator");
                    // intValue drops any fractional part of the scaled value, so a result of 12.75
                    // is shown as 12. The reward below instead goes through formatScaled.
                    delegatedValue.setText(String.valueOf(mathUtils.scale(validator3.getDelegated(), 10).intValue()));
                    AppCompatTextView rewardValue = (AppCompatTextView) this.findCachedView(R.id.rewardValue);
                    Intrinsics.checkNotNullExpressionValue(rewardValue, "rewardValue");
                    rewardValue.setText(mathUtils.formatScaled(reward, 10));
                    AppCompatTextView transitValue = (AppCompatTextView) this.findCachedView(R.id.transitValue);
                    Intrinsics.checkNotNullExpressionValue(transitValue, "transitValue");
                    Validator validator4 = this.validator;
                    if (validator4 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("validator");
                    transitValue.setText(String.valueOf(mathUtils.scale(validator4.getTransit(), 10).intValue()));
                    AppCompatTextView undelegatedValue = (AppCompatTextView) this.findCachedView(R.id.undelegatedValue);
                    Intrinsics.checkNotNullExpressionValue(undelegatedValue, "undelegatedValue");
                    Validator validator5 = this.validator;
                    if (validator5 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("validator");
                    undelegatedValue.setText(String.valueOf(mathUtils.scale(validator5.getUndelegated(), 10).intValue()));
                    ((TextButton) this.findCachedView(R.id.delegateButton))
                            .setup(R.string.delegate, null, TextButton.Style.GRAY, false);
                    ((TextButton) this.findCachedView(R.id.undelegateButton))
                            .setup(R.string.undelegate, null, TextButton.Style.GRAY, false);
                    ((TextButton) this.findCachedView(R.id.claimButton))
                            .setup(R.string.claim_reward, null, TextButton.Style.GRAY, false);
                    ((TextButton) this.findCachedView(R.id.transferToWalletButton))
                            .setup(R.string.transfer_to_wallet, null, TextButton.Style.GRAY, false);
                    ((TextButton) this.findCachedView(R.id.delegateButton))
                            .setOnClickListener(new ValidatorActionClickListener(0, this, posId));
                    ((TextButton) this.findCachedView(R.id.undelegateButton))
                            .setOnClickListener(new ValidatorActionClickListener(1, this, posId));
                    ((TextButton) this.findCachedView(R.id.transferToWalletButton))
                            .setOnClickListener(new ValidatorActionClickListener(2, this, posId));
                    // An effectively final copy, so the anonymous listener can capture it.
                    BigDecimal rewardAmount = reward;
                    ((TextButton) this.findCachedView(R.id.claimButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // toPlainString avoids exponent notation, so a reward of 1E-7 is
                            // passed as "0.0000001".
                            Navigation.findNavController(ValidatorDetailFragment.this.requireView()).navigate(R.id.action_validatorDetailFragment_to_confirmClaimRewardFragment, BundleKt.bundleOf(new Pair[]{new Pair("posId", posId), new Pair("reward_amount", rewardAmount.toPlainString())}), null);
                        }

                    });
                    // Using the view lifecycle owner stops updates when the view is destroyed,
                    // even though the fragment itself may live on.
                    this.getViewModel().observeBalance(this.getViewLifecycleOwner(), new Observer() {
                        @Override
                        public void onChanged(Object value) {
                            DetailedBalance detailedBalance = (DetailedBalance) value;
                            // A null balance or a null amount is displayed as 0.
                            BigDecimal amount = detailedBalance != null ? detailedBalance.getAmount() : null;
                            if (amount == null)
                                amount = BigDecimal.ZERO;
                            BigDecimal scaledAmount = MathUtils.INSTANCE.scale(amount, 10);
                            AppCompatTextView availableAmount = (AppCompatTextView) ValidatorDetailFragment.this.findCachedView(R.id.availableAmount);
                            Intrinsics.checkNotNullExpressionValue(availableAmount, "availableAmount");
                            // The formatted string receives the truncated integer amount and the
                            // fixed token label "BIT".
                            availableAmount.setText(ValidatorDetailFragment.this.getString(R.string.available_for_delegate, Integer.valueOf(scaledAmount.intValue()), "BIT"));
                        }
                    });
                    this.getViewModel().transfers.observe(this.getViewLifecycleOwner(), new Observer() {
                        @Override
                        public void onChanged(Object value) {
                            List bulkTransfers = (List) value;
                            // Throws if the observed list is ever null.
                            Intrinsics.checkNotNullExpressionValue(bulkTransfers, "transfers");
                            Collection collection = new ArrayList();
                            Iterator iterator = bulkTransfers.iterator();

                            // Keep transfers of this validator with status 0 and a non-zero amount
                            while (iterator.hasNext()) {
                                Object element = iterator.next();
                                // A transfer with a null amount passes the filter below, because
                                // only a non-null zero amount is excluded.
                                TransferData bulkTransfer = (TransferData) element;
                                // Only pending (status 0), non-zero transfers of this validator
                                // count. The check uses compareTo, so a zero with another scale, such
                                // as 0.00, is treated as zero too.
                                if (Intrinsics.areEqual(bulkTransfer.getPosId(), posId) && bulkTransfer.getStatus() == 0 && !(bulkTransfer.getAmount() != null && bulkTransfer.getAmount().compareTo(BigDecimal.ZERO) == 0))
                                    collection.add(element);
                            }
                            boolean isEnabled = !collection.isEmpty();
                            TextButton transferToWalletButton = (TextButton) ValidatorDetailFragment.this.findCachedView(R.id.transferToWalletButton);
                            Intrinsics.checkNotNullExpressionValue(transferToWalletButton, "transferToWalletButton");
                            transferToWalletButton.setEnabled(isEnabled);
                            TextButton textButton = (TextButton) ValidatorDetailFragment.this.findCachedView(R.id.transferToWalletButton);
                            Intrinsics.checkNotNullExpressionValue(textButton, "transferToWalletButton");
                            // A disabled button is dimmed to 30% opacity and restored to full
                            // opacity once a qualifying transfer appears.
                            textButton.setAlpha(isEnabled ? 1.0F : 0.3F);
                        }
                    });
                    // Runs after both observers are registered, so the transfer result reaches the
                    // button state.
                    this.getViewModel().loadTransfers();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache again, as onDestroyView already does, in case views were cached after
        // that point.
        if (this.viewCache != null)
            this.viewCache.clear();
    }

    public final TransferBackViewModel getViewModel() {
        // The first call runs ViewModelInitializer, and later calls return the same instance.
        return (TransferBackViewModel) this.viewModelLazy.getValue();
    }

}
