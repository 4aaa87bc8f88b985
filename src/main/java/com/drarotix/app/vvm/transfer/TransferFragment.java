/*
 * Transfer screen: a balance line above a ViewPager whose pages come from TransferPagerAdapter,
 * with FlatTabsView labels. onViewCreated shows the MathUtils balance when a saved one exists,
 * sets the ticker label, builds the adapter and links tabs and pager both ways: a picked tab moves
 * the pager, and pager scrolling moves the tab highlight. Balance updates are observed from
 * onStartHook until onStop, and every view lookup goes through a cache emptied in onDestroyView.
 */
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
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.MathUtils;
import unnamed.Prefs;
import unnamed.TabInfo;
import unnamed.TabSelectionListener;
import unnamed.TransferPagerAdapter;
import unnamed.TransferViewModel;

public final class TransferFragment extends BaseFragment implements TabSelectionListener, ViewPager.OnPageChangeListener {
    /**
     * Built in onViewCreated, then read there to set up the pager and the tab labels.
     */
    public TransferPagerAdapter pagerAdapter;
    public HashMap viewCache;
    /**
     * Resolved lazily through AppUtils.lazyViewModel on the first getViewModel call.
     */
    public final Lazy viewModelLazy = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(TransferViewModel.class));

    public final TransferViewModel getViewModel() {
        return (TransferViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views of the destroyed hierarchy from being returned after the
        // view is recreated.
        clearViewCache();
    }

    @Override
    public void onStartHook() {
        // Start of the visible period: observe balance updates (the observation loads them).
        TransferViewModel viewModel = getViewModel();
        // A new observer is built on each start; it ignores the value it receives and reads
        // getBalance from the view model instead.
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object o) {
                TransferViewModel transferViewModel = TransferFragment.this.getViewModel();
                String balance = transferViewModel.getBalance();
                // The literal "..." counts as no balance yet. Any other value is stored in
                // MathUtils and shown back through getBalance().toPlainString(), not as the raw
                // string.
                if (!Intrinsics.areEqual(balance, "...")) {
                    MathUtils.INSTANCE.setBalance(balance);
                    AppCompatTextView balanceText = (AppCompatTextView) TransferFragment.this.findCachedView(R.id.balanceAmountText);
                    Intrinsics.checkExpressionValueIsNotNull(balanceText, "balanceAmountText");
                    balanceText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
                } else {
                    // With no fresh value, a non-empty saved balance under balance_key shows the
                    // current MathUtils value; an empty one shows the "..." placeholder.
                    CharSequence savedBalance = Prefs.getString("balance_key", "");
                    Intrinsics.checkExpressionValueIsNotNull(savedBalance, "Prefs.getString(BALANCE_KEY, \"\")");
                    if (savedBalance.length() > 0) {
                        AppCompatTextView balanceText = (AppCompatTextView) TransferFragment.this.findCachedView(R.id.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull(balanceText, "balanceAmountText");
                        balanceText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
                    } else {
                        AppCompatTextView balanceText = (AppCompatTextView) TransferFragment.this.findCachedView(R.id.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull(balanceText, "balanceAmountText");
                        balanceText.setText("...");
                    }
                }
            }
        };
        viewModel.observeBalance(this, observer);
    }

    @Override
    public void onStop() {
        // removeObservers(this) drops every observer this fragment owns on detailedBalance, not
        // only the one built in onStartHook.
        TransferViewModel viewModel = getViewModel();
        // Stops observing so updates end while the screen is not visible; pairs with the start
        // in onStartHook.
        viewModel.detailedBalance.removeObservers(this);
        super.onStop();
    }

    @Override
    public void onTabSelected(int position) {
        // This fragment is the FlatTabsView's selection listener, set in onViewCreated, so a tab
        // pick lands here.
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        // Switches the page without smooth scrolling.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Same cache as a miss-then-store lookup: no root view returns null uncached, and an id not
     * found is cached as null and looked up again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_transfer, viewGroup, false);
        }
        // A null inflater makes this check throw, so the method never returns null.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            Context context = getContext();
            // Without a context the whole setup is skipped and the pager gets no adapter.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
                CharSequence savedBalance = Prefs.getString("balance_key", "");
                Intrinsics.checkExpressionValueIsNotNull(savedBalance, "Prefs.getString(BALANCE_KEY, \"\")");
                // Only a non-empty saved balance fills the text here; otherwise it stays as
                // inflated until the balance observer sets it.
                if (savedBalance.length() > 0) {
                    AppCompatTextView balanceText = (AppCompatTextView) findCachedView(R.id.balanceAmountText);
                    Intrinsics.checkExpressionValueIsNotNull(balanceText, "balanceAmountText");
                    balanceText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
                }
                AppCompatTextView tickerText = (AppCompatTextView) findCachedView(R.id.amountTickerText);
                Intrinsics.checkExpressionValueIsNotNull(tickerText, "amountTickerText");
                Resources resources = getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                // Formats enq_value_cut with the ticker "BIT" as its only argument.
                String tickerLabel = resources.getString(R.string.enq_value_cut, "BIT");
                Intrinsics.checkExpressionValueIsNotNull(tickerLabel, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
                tickerText.setText(tickerLabel);
                RelativeLayout usdLayout = (RelativeLayout) findCachedView(R.id.usdLayout);
                Intrinsics.checkExpressionValueIsNotNull(usdLayout, "usdLayout");
                // Gone, so the USD row takes no space.
                usdLayout.setVisibility(View.GONE);
                FragmentManager fragmentManager = getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
                // The child fragment manager ties the page fragments to this fragment rather than
                // to the activity.
                this.pagerAdapter = new TransferPagerAdapter(context, fragmentManager);
                ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                TransferPagerAdapter transferPagerAdapter = this.pagerAdapter;
                if (transferPagerAdapter != null) {
                    // The adapter is set first because ViewPager ignores setCurrentItem without
                    // one; a missing tabId reads as 0 from getInt.
                    viewPager.setAdapter(transferPagerAdapter);
                    // The page asked for (tabId: 2 is the history, as a post opens it), else the first.
                    ((ViewPager) findCachedView(R.id.viewPager)).setCurrentItem(getArguments() != null ? getArguments().getInt("tabId") : 0);
                    FlatTabsView flatTabsView = (FlatTabsView) findCachedView(R.id.flatTabs);
                    TransferPagerAdapter labelsAdapter = this.pagerAdapter;
                    if (labelsAdapter != null) {
                        Iterable tabs = labelsAdapter.tabs;
                        // Labels are the adapter's tab titles in order, so label i matches page i;
                        // the list is presized to the tab count, or 10 if tabs is not a
                        // Collection.
                        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(tabs, 10));
                        for (TabInfo tab : (Iterable<TabInfo>) tabs) {
                            labels.add(tab.title);
                        }
                        flatTabsView.setLabels(labels);
                        ((FlatTabsView) findCachedView(R.id.flatTabs)).setSelectionListener(this);
                        // With onTabSelected this keeps tabs and pages in step in both directions.
                        ViewPager pager = (ViewPager) findCachedView(R.id.viewPager);
                        // Registers this fragment as a page change listener.
                        pager.addOnPageChangeListener(this);
                        ((ImageView) findCachedView(R.id.menuButton)).setOnClickListener(SettingsNavigationListener.INSTANCE);
                        return;
                    }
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
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called repeatedly while the pager moves, with position as the left-most page shown. Dragging
     * from page 0 toward 1 keeps tab 0 highlighted until page 1 fills the screen, while dragging
     * back from 1 to 0 highlights tab 0 at once.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ((FlatTabsView) findCachedView(R.id.flatTabs)).selectTab(position, false, false);
    }

    /**
     * Selection needs no handling, since onPageScrolled already moved the highlight.
     */
    @Override
    public void onPageSelected(int position) {
    }
}
