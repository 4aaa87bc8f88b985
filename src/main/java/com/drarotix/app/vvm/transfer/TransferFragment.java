package com.drarotix.app.vvm.transfer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.utils.BaseFragment;
import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.bit.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppExtensions;
import unnamed.BalanceStore;
import unnamed.BalanceText;
import unnamed.CollectionUtils;
import unnamed.DefaultParameters;
import unnamed.FragmentManager;
import unnamed.Intrinsics;
import unnamed.KProperty;
import unnamed.Lazy;
import unnamed.Observer;
import unnamed.PropertyReference1Impl;
import unnamed.Reflection;
import unnamed.TabItem;
import unnamed.TabSelectionListener;
import unnamed.TransferPagerAdapter;
import unnamed.TransferViewModel;
import unnamed.ViewIds;
import unnamed.ViewModelTask;
import unnamed.ViewModels;

/**
 * Transfer screen: shows the balance, a pager of transfer tabs and a tab bar kept in step with the
 * pager.
 */
public final class TransferFragment extends BaseFragment implements TabSelectionListener, ViewPager.OnPageChangeListener {
    public static final KProperty[] $$delegatedProperties;
    public TransferPagerAdapter pagerAdapter;
    public HashMap _$_findViewCache;
    /**
     * Scoped to this fragment, unlike the token chooser's activity-scoped model.
     */
    public final Lazy viewModel$delegate = AppExtensions.viewModel(this, Reflection.getOrCreateKotlinClass(TransferViewModel.class), null, null, null, DefaultParameters.INSTANCE);

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransferFragment.class), "viewModel",
                "getViewModel()Lcom/drarotix/app/vvm/transfer/TransferViewModel;");
        Reflection.property1(property);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    /**
     * Accessor so the anonymous observer can reach the private-style getter.
     */
    public static final TransferViewModel access$getViewModel$p(TransferFragment transferFragment) {
        return transferFragment.getViewModel();
    }

    public final TransferViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (TransferViewModel) lazy.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void F() {
        // Start of the visible period: observe balance updates and start the model's work.
        mCalled = true;
        TransferViewModel viewModel = getViewModel();
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object o) {
                TransferViewModel transferViewModel = TransferFragment.access$getViewModel$p(TransferFragment.this);
                String balance = ViewModels.balanceText$default(transferViewModel, null, 1, null);
                // "..." is the placeholder the model reports before a balance is known; a real
                // value is stored and shown.
                if (!Intrinsics.areEqual((Object) balance, (Object) "...")) {
                    BalanceStore.INSTANCE.setAmount(balance);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) TransferFragment.this.findViewCached(ViewIds.balanceAmountText);
                    Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                    BalanceText.show(BalanceStore.INSTANCE, appCompatTextView);
                } else {
                    // With no fresh value, a saved balance is shown if one exists; otherwise the
                    // placeholder stays.
                    CharSequence savedBalance = AppExtensions.getString("balance_key", "");
                    Intrinsics.checkExpressionValueIsNotNull((Object) savedBalance, "Prefs.getString(BALANCE_KEY, \"\")");
                    if (savedBalance.length() > 0) {
                        AppCompatTextView appCompatTextView = (AppCompatTextView) TransferFragment.this.findViewCached(ViewIds.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                        BalanceText.show(BalanceStore.INSTANCE, appCompatTextView);
                    } else {
                        AppCompatTextView appCompatTextView = (AppCompatTextView) TransferFragment.this.findViewCached(ViewIds.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                        appCompatTextView.setText("...");
                    }
                }
            }
        };
        ViewModels.observe$default(viewModel, this, observer, null, 4, null);
        // The flag is set before launching so the task sees the model as active.
        viewModel.isActive = true;
        viewModel.launch(new ViewModelTask(viewModel));
    }

    @Override
    public void G() {
        TransferViewModel viewModel = getViewModel();
        // Stops observing and clears the flag so updates end while the screen is not visible;
        // pairs with the start in F.
        viewModel.liveData.removeObservers(this);
        viewModel.isActive = false;
        mCalled = true;
    }

    @Override
    public void onTabSelected(int i) {
        ViewPager viewPager = (ViewPager) findViewCached(ViewIds.viewPager);
        // Switches the page without smooth scrolling.
        viewPager.mPopulatePending = false;
        viewPager.setCurrentItemInternal(i, false, false);
    }

    public View findViewCached(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View mView = this.mView;
            if (mView == null) {
                return null;
            }
            view = mView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_transfer, viewGroup, false);
        }
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            Context context = getContext();
            // Without a context the view is left unset and no error is raised.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "context ?: return");
                CharSequence savedBalance = AppExtensions.getString("balance_key", "");
                Intrinsics.checkExpressionValueIsNotNull((Object) savedBalance, "Prefs.getString(BALANCE_KEY, \"\")");
                // Shows the last saved balance right away, before the model's first update.
                if (savedBalance.length() > 0) {
                    AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(ViewIds.balanceAmountText);
                    Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                    BalanceText.show(BalanceStore.INSTANCE, appCompatTextView);
                }
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) findViewCached(ViewIds.amountTickerText);
                Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView2, "amountTickerText");
                Resources resources = getResources();
                Intrinsics.checkExpressionValueIsNotNull((Object) resources, "resources");
                String string = resources.getString(R.string.enq_value_cut, "BIT");
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
                appCompatTextView2.setText(string);
                RelativeLayout relativeLayout = (RelativeLayout) findViewCached(ViewIds.usdLayout);
                Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "usdLayout");
                // 8 is View.GONE, so the USD row takes no space.
                relativeLayout.setVisibility(8);
                FragmentManager fragmentManager = getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "childFragmentManager");
                // The child fragment manager ties the tab pages to this fragment's lifecycle.
                this.pagerAdapter = new TransferPagerAdapter(context, fragmentManager);
                ViewPager viewPager = (ViewPager) findViewCached(ViewIds.viewPager);
                Intrinsics.checkExpressionValueIsNotNull((Object) viewPager, "viewPager");
                TransferPagerAdapter transferPagerAdapter = this.pagerAdapter;
                if (transferPagerAdapter != null) {
                    viewPager.setAdapter(transferPagerAdapter);
                    ((ViewPager) findViewCached(ViewIds.viewPager)).setCurrentItem(0);
                    FlatTabsView flatTabsView = (FlatTabsView) findViewCached(ViewIds.flatTabs);
                    TransferPagerAdapter transferPagerAdapter2 = this.pagerAdapter;
                    if (transferPagerAdapter2 != null) {
                        Iterable tabs = transferPagerAdapter2.tabs;
                        // Tab titles are copied in pager order so tab index and page index match.
                        ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(tabs, 10));
                        for (TabItem tab : (Iterable<TabItem>) tabs) {
                            arrayList2.add(tab.title);
                        }
                        flatTabsView.setTabs(arrayList2);
                        ((FlatTabsView) findViewCached(ViewIds.flatTabs)).setSelectionListener(this);
                        ViewPager viewPager2 = (ViewPager) findViewCached(ViewIds.viewPager);
                        // Registers this fragment as a page change listener.
                        if (viewPager2.mOnPageChangeListeners == null) {
                            // The listener list may not exist yet, so it is created before adding.
                            viewPager2.mOnPageChangeListeners = new ArrayList<>();
                        }
                        viewPager2.mOnPageChangeListeners.add(this);
                        ((ImageView) findViewCached(ViewIds.menuButton)).setOnClickListener(SettingsNavigationListener.INSTANCE);
                        return;
                    }
                    // Unreachable after the assignment above; kept as the uninitialized-property
                    // guard.
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                throw null;
            }
            return;
        }
        Intrinsics.throwParameterIsNullException("view");
        throw null;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        ((FlatTabsView) findViewCached(ViewIds.flatTabs)).selectTab(i, false);
    }

    @Override
    public void b(int i) {
    }
}
