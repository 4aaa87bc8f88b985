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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.bit.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import unnamed.AppUtils;
import unnamed.MathUtils;
import unnamed.Prefs;
import unnamed.TabInfo;
import unnamed.TabSelectionListener;
import unnamed.TransferPagerAdapter;
import unnamed.TransferViewModel;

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
    public final Lazy viewModel$delegate = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(TransferViewModel.class));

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
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStartHook() {
        // Start of the visible period: observe balance updates (the observation loads them).
        TransferViewModel viewModel = getViewModel();
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object o) {
                TransferViewModel transferViewModel = TransferFragment.access$getViewModel$p(TransferFragment.this);
                String balance = transferViewModel.getBalance();
                // "..." is the placeholder the model reports before a balance is known; a real
                // value is stored and shown.
                if (!Intrinsics.areEqual((Object) balance, (Object) "...")) {
                    MathUtils.INSTANCE.setBalance(balance);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) TransferFragment.this.findViewCached(R.id.balanceAmountText);
                    Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                    appCompatTextView.setText(MathUtils.INSTANCE.getBalance().toPlainString());
                } else {
                    // With no fresh value, a saved balance is shown if one exists; otherwise the
                    // placeholder stays.
                    CharSequence savedBalance = Prefs.getString("balance_key", "");
                    Intrinsics.checkExpressionValueIsNotNull((Object) savedBalance, "Prefs.getString(BALANCE_KEY, \"\")");
                    if (savedBalance.length() > 0) {
                        AppCompatTextView appCompatTextView = (AppCompatTextView) TransferFragment.this.findViewCached(R.id.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                        appCompatTextView.setText(MathUtils.INSTANCE.getBalance().toPlainString());
                    } else {
                        AppCompatTextView appCompatTextView = (AppCompatTextView) TransferFragment.this.findViewCached(R.id.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                        appCompatTextView.setText("...");
                    }
                }
            }
        };
        viewModel.observeBalance(this, observer);
    }

    @Override
    public void onStop() {
        TransferViewModel viewModel = getViewModel();
        // Stops observing so updates end while the screen is not visible; pairs with the start
        // in onStartHook.
        viewModel.detailedBalance.removeObservers(this);
        super.onStop();
    }

    @Override
    public void onTabSelected(int i) {
        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
        // Switches the page without smooth scrolling.
        viewPager.setCurrentItem(i, false);
    }

    public View findViewCached(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View mView = this.getView();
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
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            Context context = getContext();
            // Without a context the view is left unset and no error is raised.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "context ?: return");
                CharSequence savedBalance = Prefs.getString("balance_key", "");
                Intrinsics.checkExpressionValueIsNotNull((Object) savedBalance, "Prefs.getString(BALANCE_KEY, \"\")");
                // Shows the last saved balance right away, before the model's first update.
                if (savedBalance.length() > 0) {
                    AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(R.id.balanceAmountText);
                    Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "balanceAmountText");
                    appCompatTextView.setText(MathUtils.INSTANCE.getBalance().toPlainString());
                }
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) findViewCached(R.id.amountTickerText);
                Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView2, "amountTickerText");
                Resources resources = getResources();
                Intrinsics.checkExpressionValueIsNotNull((Object) resources, "resources");
                String string = resources.getString(R.string.enq_value_cut, "BIT");
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
                appCompatTextView2.setText(string);
                RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.usdLayout);
                Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "usdLayout");
                // 8 is View.GONE, so the USD row takes no space.
                relativeLayout.setVisibility(8);
                FragmentManager fragmentManager = getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull((Object) fragmentManager, "childFragmentManager");
                // The child fragment manager ties the tab pages to this fragment's lifecycle.
                this.pagerAdapter = new TransferPagerAdapter(context, fragmentManager);
                ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
                Intrinsics.checkExpressionValueIsNotNull((Object) viewPager, "viewPager");
                TransferPagerAdapter transferPagerAdapter = this.pagerAdapter;
                if (transferPagerAdapter != null) {
                    viewPager.setAdapter(transferPagerAdapter);
                    // The page asked for (tabId: 2 is the history, as a post opens it), else the first.
                    ((ViewPager) findViewCached(R.id.viewPager)).setCurrentItem(getArguments() != null ? getArguments().getInt("tabId") : 0);
                    FlatTabsView flatTabsView = (FlatTabsView) findViewCached(R.id.flatTabs);
                    TransferPagerAdapter transferPagerAdapter2 = this.pagerAdapter;
                    if (transferPagerAdapter2 != null) {
                        Iterable tabs = transferPagerAdapter2.tabs;
                        // Tab titles are copied in pager order so tab index and page index match.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(tabs, 10));
                        for (TabInfo tab : (Iterable<TabInfo>) tabs) {
                            arrayList2.add(tab.title);
                        }
                        flatTabsView.setLabels(arrayList2);
                        ((FlatTabsView) findViewCached(R.id.flatTabs)).setSelectionListener(this);
                        ViewPager viewPager2 = (ViewPager) findViewCached(R.id.viewPager);
                        // Registers this fragment as a page change listener.
                        viewPager2.addOnPageChangeListener(this);
                        ((ImageView) findViewCached(R.id.menuButton)).setOnClickListener(SettingsNavigationListener.INSTANCE);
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
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        ((FlatTabsView) findViewCached(R.id.flatTabs)).selectTab(i, false, false);
    }

    @Override
    public void onPageSelected(int i) {
    }
}
