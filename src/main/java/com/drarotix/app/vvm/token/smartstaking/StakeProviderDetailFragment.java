/*
 * Shows one stake provider's details, found by the "posId" fragment argument in the stake provider
 * repository of the same activity-level view model the list screen uses. onViewCreated fills in
 * the name, icon, total stake, stake power, current reward and fee, then wires the delegate and
 * back buttons. If the arguments or posId are missing, or no provider matches, it returns early:
 * the layout stays unfilled, and no click listener is attached, not even the back button's. The
 * view cache and the hiding of the bottom navigation on resume work as in SmartStakingFragment.
 */
package com.drarotix.app.vvm.token.smartstaking;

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
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import androidx.navigation.Navigation;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.StakeProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.IconLoader;
import unnamed.MathUtils;
import unnamed.SmartStakingViewModel;

public final class StakeProviderDetailFragment extends BaseFragment {
    /**
     * Set only after a successful lookup in onViewCreated. Each read re-checks it and throws
     * UninitializedPropertyAccessException if it was never set.
     */
    public StakeProvider provider;
    public final Lazy viewModelLazy;
    public HashMap viewCache;

    public StakeProviderDetailFragment() {

        final class ViewModelInitializer extends Lambda<SmartStakingViewModel> implements Function0<SmartStakingViewModel> {

            ViewModelInitializer() {
                super(0);
            }

            @Override
            public SmartStakingViewModel invoke() {
                FragmentActivity activity = StakeProviderDetailFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Requested against the activity with the same class as SmartStakingFragment, so
                // this screen reads the repositories that the list screen loaded.
                return (SmartStakingViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(SmartStakingViewModel.class));
            }
        }

        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_provider_detail, container, false);
    }

    @Override
    public void clearViewCache() {
        // Only empties the map. Views are looked up again through getView on the next
        // findCachedView call.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps references to the destroyed view hierarchy from being returned after the view is
        // recreated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Same id-keyed lookup as in SmartStakingFragment: a cached view, a fresh findViewById result,
     * or null while the fragment has no root view.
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

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        MainActivity mainActivity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity)activity;
        } else {
            mainActivity = null;
        }

        if (mainActivity != null) {
            BottomNavigationView bottomNavView = (BottomNavigationView)mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavView != null) {
                // Hidden on each resume when hosted by MainActivity; nothing here shows it again.
                bottomNavView.setVisibility(View.GONE);
                return;
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing argument and an explicit null both end setup here.
            final String posId = arguments.getString("posId", null);
            if (posId == null) {
                return;
            }

            // The provider is looked up once, when the view is created; later repository updates
            // do not refresh this screen.
            StakeProvider foundProvider = ((SmartStakingViewModel)this.viewModelLazy.getValue()).stakeProvidersRepo.getProviderById(posId);
            if (foundProvider != null) {
                this.provider = foundProvider;
                ((AppCompatTextView)this.findCachedView(R.id.titleText)).setText(R.string.provider_page);
                TextView title = (AppCompatTextView)this.findCachedView(R.id.title);
                Intrinsics.checkNotNullExpressionValue(title, "title");
                // The display name comes from posNamesRepo keyed by posId, not from the provider
                // object.
                title.setText(((SmartStakingViewModel)this.viewModelLazy.getValue()).posNamesRepo.getName(posId));
                Context context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                StakeProvider provider = this.provider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provider");
                }

                // Uses R.dimen.icon_height as the size for the loaded bitmap.
                Bitmap loadBitmap = IconLoader.loadBitmap(context, provider.getIcon(), R.dimen.icon_height);
                ImageView imageView = (ImageView)this.findCachedView(R.id.icon);
                imageView.setImageBitmap(loadBitmap);

                TextView totalStakeText = (AppCompatTextView)this.findCachedView(R.id.totalStakeText);
                Intrinsics.checkNotNullExpressionValue(totalStakeText, "totalStakeText");
                MathUtils mathUtils = MathUtils.INSTANCE;
                provider = this.provider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provider");
                }

                // Whatever scale returns, intValue truncates it to a whole number, so any
                // fractional stake is not shown.
                totalStakeText.setText(String.valueOf(mathUtils.scale(provider.getTotalStake(), 10).intValue()));
                TextView totalStakeTicker = (AppCompatTextView)this.findCachedView(R.id.totalStakeTicker);
                Intrinsics.checkNotNullExpressionValue(totalStakeTicker, "totalStakeTicker");
                // The ticker is fixed text and does not depend on the provider.
                totalStakeTicker.setText("BIT");
                double percentage;
                provider = this.provider;
                if(provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provider");
                }

                // As on the list screen, only active == 1 counts as active, and the power shown
                // switches between the active and inactive figures.
                if(provider.getActive() == 1) {
                    provider = this.provider;
                    if (provider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("provider");
                    }
                    percentage = provider.getActiveStakePower();
                } else {
                    provider = this.provider;
                    if (provider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("provider");
                    }
                    percentage = provider.getInactiveStakePower();
                }

                TextView stakePower = (AppCompatTextView)this.findCachedView(R.id.stakePowerValue);
                Intrinsics.checkNotNullExpressionValue(stakePower, "stakePowerValue");
                // Stake power is treated as a fraction and multiplied by 100 before formatting, so
                // 0.125 is passed to formatPercent as 12.5.
                Object[] stakePowerFormat = new Object[]{mathUtils.formatPercent(percentage * (double)100)};
                stakePower.setText(this.getString(R.string.percent_s_value, stakePowerFormat));

                BigDecimal reward;
                provider = this.provider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provider");
                }
                reward = provider.getReward();

                // A provider with no reward shows 0 instead of failing on doubleValue.
                if(reward == null) {
                    reward = BigDecimal.ZERO;
                }

                // The reward is divided by 100, unlike stake power; a reward of 750 is formatted
                // as 7.5.
                double earned = reward.doubleValue()/100;


                TextView currentReward = (AppCompatTextView)this.findCachedView(R.id.currentRewardValue);
                Intrinsics.checkNotNullExpressionValue(currentReward, "currentRewardValue");

                Object[] rewardFormat =  new Object[1];
                rewardFormat[0] = mathUtils.formatPercent(earned);
                currentReward.setText(this.getString(R.string.percent_s_value, rewardFormat));

                double fee;
                provider = this.provider;
                if(provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provider");
                }

                // The fee is also divided by 100, so a fee of 250 is formatted as 2.5.
                fee = provider.getFee() / (double)100;

                TextView providerFee = (AppCompatTextView)this.findCachedView(R.id.providerFeeValue);
                Intrinsics.checkNotNullExpressionValue(providerFee, "providerFeeValue");
                Object[] feeFormat = new Object[1];

                feeFormat[0] = mathUtils.formatPercent(fee);
                providerFee.setText(this.getString(R.string.percent_s_value, feeFormat));
                ((TextButton)this.findCachedView(R.id.delegateActionButton)).setup(R.string.delegate, null, TextButton.Style.BLUE, true);
                ((TextButton)this.findCachedView(R.id.delegateActionButton)).setOnClickListener(new View.OnClickListener() {
                    // posId is captured from onViewCreated. fromProviderPage set to true tells the
                    // delegation amount screen where it was opened from.
                    @Override public final void onClick(View it) {
                        Bundle bundle = BundleKt.bundleOf(new Pair[]{new Pair("fromProviderPage", Boolean.TRUE), new Pair("posId", posId)});
                        Navigation.findNavController(StakeProviderDetailFragment.this.requireView()).navigate(R.id.action_providerDetailFragment_to_delegationAmountFragment, bundle, null);
                    }
                });

                ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new View.OnClickListener() {

                    // Does nothing if the fragment has already been detached from its activity.
                    @Override public final void onClick(View it) {
                        ComponentActivity activity = StakeProviderDetailFragment.this.getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                });


            } //if !=null
        } //if argument



    } //onviewcreated

}
