/*
 * Drives the home screen: a balance card, a USD rate with the converted balance, and a pager of
 * token tabs kept in step with a tab strip. onViewCreated wires everything once the view exists:
 * it starts DateService, fills the balance from preferences and the shared MathUtils value,
 * subscribes to the view model's balance, statistics and token data, and launches IO coroutines
 * that fetch statistics and token info. A tab tap moves the pager through onTabSelected, and a
 * page change moves the strip through onPageSelected. onResume decides whether the host's bottom
 * navigation is shown.
 */
package com.drarotix.app.vvm.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.service.DateService;
import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.main.BalanceInfoView;
import com.drarotix.bit.R;
import com.drarotix.lib.api.Statistics;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils;
import unnamed.HomePagerAdapter;
import unnamed.HomeTokensInfoCoroutine;
import unnamed.MathUtils;
import unnamed.Prefs;
import unnamed.StatisticFetchCoroutine;
import unnamed.StatisticsViewModel;
import unnamed.TabInfo;
import unnamed.TabSelectionListener;
import unnamed.TokenBalanceClickListener;
import unnamed.TokenListObserver;

public final class HomeFragment extends BaseFragment implements TabSelectionListener, ViewPager.OnPageChangeListener
{
    /**
     * Index of the pager page selected when the view is created.
     */
    public static final int defaultPage = 0;
    /**
     * Assigned in onViewCreated; its items supply the tab titles, so it must exist before the tab
     * strip is labelled.
     */
    public HomePagerAdapter pagerAdapter;
    /**
     * Maps view id to a view inside the fragment's current root; it is emptied when the view is
     * destroyed.
     */
    public HashMap viewCache;
    /**
     * Resolved on the first getViewModel call through AppUtils.lazyViewModel, not in the
     * constructor.
     */
    public final Lazy viewModel;
    
    public HomeFragment() {
        this.viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(StatisticsViewModel.class));
    }
    
    public final StatisticsViewModel getViewModel() {
        return (StatisticsViewModel)this.viewModel.getValue();
    }
    
    @Override
    public void clearViewCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null without caching while the fragment has no view, so a later call retries once
     * the view exists. A view found once stays cached until clearViewCache, which is why
     * onDestroyView must clear the map.
     */
    public View findCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View child;
        if ((child = (View)this.viewCache.get(id)) == null) {
            final View root = this.getView();
            if (root == null) {
                return null;
            }
            child = root.findViewById(id);
            this.viewCache.put(id, child);
        }
        return child;
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the cache no longer holds views of the old layout; without it a
        // recreated view would be served stale children.
        this.clearViewCache();
    }
    
    @Override
    public void onPageScrollStateChanged(final int state) {
    }
    
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }
    
    /**
     * Also reached when onTabSelected's setCurrentItem changes the page, so a tab tap leads to
     * selectTab a second time for the same index.
     */
    @Override
    public void onPageSelected(final int position) {
        ((FlatTabsView)this.findCachedView(R.id.homeFlatTabs)).selectTab(position, false, true);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = this.getActivity();
        // Only a MainActivity host is touched; any other host, or no activity at all, leaves the
        // navigation as it is.
        final MainActivity mainActivity = (MainActivity)(!(activity instanceof MainActivity) ? null : activity);
        if (mainActivity != null) {
            final BottomNavigationView bottomNavigationView = (BottomNavigationView)mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.VISIBLE);
            }
        }
        // This second pass can override the VISIBLE set just above, so the final visibility comes
        // from the referral check below.
        final FragmentActivity hostActivity = this.getActivity();
        final MainActivity host = (MainActivity)(!(hostActivity instanceof MainActivity) ? null : hostActivity);
        if (host != null) {
            final BottomNavigationView bottomNav = (BottomNavigationView)host.findViewById(R.id.bottomNavView);
            if (bottomNav != null) {
                // The navigation stays hidden while the referral is neither shown nor has a stored key.
                if (!Prefs.getPreferences().getBoolean("referral_showed_key", false)) {
                    // A key counts only when it is non-null, non-empty and not the text "null"; a
                    // stored "null" hides the navigation just as a missing key does.
                    final String referralKey = Prefs.getString("referral_public_key", null);
                    final boolean hasReferralKey = referralKey != null && referralKey.length() != 0
                            && !Intrinsics.areEqual(referralKey, "null");
                    if (!hasReferralKey) {
                        bottomNav.setVisibility(View.GONE);
                        // Returns early so the VISIBLE below cannot undo the hide.
                        return;
                    }
                }
                // Reached when the referral was already shown or a usable key is stored.
                bottomNav.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onTabSelected(int index) {
        final ViewPager viewPager = (ViewPager)this.findCachedView(R.id.viewPager);
        // The pager switches pages at once; the switch is not smoothly animated.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Home is reached only with a stored key, so mining starts here; the service opens one socket.
        this.requireContext().startService(new Intent(this.requireContext(), DateService.class));
        final BalanceInfoView balanceInfoView = (BalanceInfoView)this.findCachedView(R.id.balanceInfoView);
        // Only the right padding of the balance card's root is replaced, the other three sides are
        // kept from its layout, and the dimension is truncated to whole pixels by the int cast.
        final float extraPadding = balanceInfoView.getResources().getDimension(R.dimen.extra_right_padding);
        final LinearLayout balanceRootLayout = (LinearLayout)balanceInfoView.findCachedView(R.id.balanceRootLayout);
        Intrinsics.checkExpressionValueIsNotNull(balanceRootLayout, "balanceRootLayout");
        final int paddingLeft = balanceRootLayout.getPaddingLeft();
        final int paddingTop = balanceRootLayout.getPaddingTop();
        balanceRootLayout.setPadding(paddingLeft, paddingTop, (int)extraPadding, balanceRootLayout.getPaddingBottom());
        final AppCompatTextView amountTickerText = (AppCompatTextView)this.findCachedView(R.id.amountTickerText);
        Intrinsics.checkExpressionValueIsNotNull(amountTickerText, "amountTickerText");
        final Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // The ticker label is formatted from a fixed "BIT" argument.
        final String tickerText = resources.getString(R.string.enq_value_cut, new Object[] { "BIT" });
        Intrinsics.checkExpressionValueIsNotNull(tickerText, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
        amountTickerText.setText(tickerText);
        // Before any live update arrives, a non-empty stored sum balance is taken to mean
        // MathUtils already holds a value to show; an empty one leaves the text as inflated.
        final String sumBalance = Prefs.getString("sum_balance_key", "");
        Intrinsics.checkExpressionValueIsNotNull(sumBalance, "Prefs.getString(SUM_BALANCE_KEY, \"\")");
        if (sumBalance.length() > 0) {
            final AppCompatTextView balanceAmountText = (AppCompatTextView)this.findCachedView(R.id.balanceAmountText);
            Intrinsics.checkExpressionValueIsNotNull(balanceAmountText, "balanceAmountText");
            balanceAmountText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
        }
        ((ImageView)this.findCachedView(R.id.tokenBalanceView)).setOnClickListener(new TokenBalanceClickListener(this));
        // Both sides are the same literal, so this is always true and the USD layout is always
        // hidden, while the statistics observer below still fills its texts.
        if (Intrinsics.areEqual("bit", "bit")) {
            final RelativeLayout usdLayout = (RelativeLayout)this.findCachedView(R.id.usdLayout);
            Intrinsics.checkExpressionValueIsNotNull(usdLayout, "usdLayout");
            usdLayout.setVisibility(View.GONE);
        }
        // observeBalance gets the fragment itself as owner, unlike the later observers, which use
        // the view's lifecycle owner.
        this.getViewModel().observeBalance(this, new Observer() {
            @Override
            public void onChanged(final Object o) {
                final String balance = HomeFragment.this.getViewModel().getBalance();
                // The value "..." means no balance yet; the card then falls back to the stored
                // value, or shows "..." itself when nothing is stored.
                if (!Intrinsics.areEqual(balance, "...")) {
                    final MathUtils mathUtils = MathUtils.INSTANCE;
                    // Stores the new balance in the shared MathUtils object, which the USD
                    // conversion below also reads.
                    mathUtils.setBalance(balance);
                    final AppCompatTextView balanceAmountText = (AppCompatTextView)HomeFragment.this.findCachedView(R.id.balanceAmountText);
                    Intrinsics.checkExpressionValueIsNotNull(balanceAmountText, "balanceAmountText");
                    balanceAmountText.setText(mathUtils.getBalance().toPlainString());
                } else {
                    final String sumBalance = Prefs.getString("sum_balance_key", "");
                    Intrinsics.checkExpressionValueIsNotNull(sumBalance, "Prefs.getString(SUM_BALANCE_KEY, \"\")");
                    if (sumBalance.length() > 0) {
                        final AppCompatTextView balanceAmountText = (AppCompatTextView)HomeFragment.this.findCachedView(R.id.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull(balanceAmountText, "balanceAmountText");
                        balanceAmountText.setText(MathUtils.INSTANCE.getBalance().toPlainString());
                    } else {
                        final AppCompatTextView balanceAmountText = (AppCompatTextView)HomeFragment.this.findCachedView(R.id.balanceAmountText);
                        Intrinsics.checkExpressionValueIsNotNull(balanceAmountText, "balanceAmountText");
                        balanceAmountText.setText("...");
                    }
                }
            }
        });
        final StatisticsViewModel viewModel = this.getViewModel();
        // The view's lifecycle owner ends with onDestroyView, so the observers registered with it
        // stop with the view rather than with the fragment.
        final LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(owner, "viewLifecycleOwner");
        // Any exception while formatting is caught and printed, so a failing update, such as a
        // null statistics value, leaves the previous texts in place instead of crashing the
        // screen.
        final Observer statisticsObserver = new Observer() {
            @Override
            public void onChanged(final Object o) {
                final Statistics statistics = (Statistics)o;
                try {
                    BigDecimal cgUsd = statistics.getCgUsd();
                    // A missing rate counts as zero, which shows 0.00000 as the rate and 0.00 as
                    // the converted amount for any balance.
                    if (cgUsd == null) {
                        cgUsd = BigDecimal.ZERO;
                    }
                    final String balance = Prefs.getString("balance_key", "");
                    Intrinsics.checkExpressionValueIsNotNull(balance, "Prefs.getString(BALANCE_KEY, \"\")");
                    // The USD texts change only when a balance is stored under the balance key;
                    // otherwise they keep their previous text.
                    if (balance.length() > 0) {
                        final AppCompatTextView usdRateText = (AppCompatTextView)HomeFragment.this.findCachedView(R.id.usdRateText);
                        Intrinsics.checkExpressionValueIsNotNull(usdRateText, "usdRateText");
                        final Resources resources = HomeFragment.this.getResources();
                        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                        // Five decimals with HALF_DOWN, so exact ties round toward zero: 0.123455
                        // shows as 0.12345, while 0.123456 shows as 0.12346.
                        final String rate = cgUsd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                        Intrinsics.checkExpressionValueIsNotNull(rate, "cgUsd.setScale(5, Roundi\u2026ALF_DOWN).toPlainString()");
                        final String rateText = resources.getString(R.string.enq_as_usd, new Object[] { "BIT", rate });
                        Intrinsics.checkExpressionValueIsNotNull(rateText, "resources.getString(R.st\u2026uildConfig.TICKER, value)");
                        usdRateText.setText(rateText);
                        final AppCompatTextView amountConvertedText = (AppCompatTextView)HomeFragment.this.findCachedView(R.id.amountConvertedText);
                        Intrinsics.checkExpressionValueIsNotNull(amountConvertedText, "amountConvertedText");
                        Intrinsics.checkExpressionValueIsNotNull(cgUsd, "cgUsd");
                        // The product uses the full-precision rate, not the five-decimal text; a
                        // rate of 0.125 times a balance of 1 gives 0.125, shown as 0.12 because
                        // HALF_DOWN rounds the tie down.
                        final BigDecimal converted = cgUsd.multiply(MathUtils.INSTANCE.getBalance());
                        Intrinsics.checkExpressionValueIsNotNull(converted, "this.multiply(other)");
                        amountConvertedText.setText(converted.setScale(2, RoundingMode.HALF_DOWN).toPlainString());
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        viewModel.statistics.observe(owner, statisticsObserver);
        // Fetches statistics in a new IO-dispatcher scope made for this call, so the work is not
        // cancelled with the fragment's lifecycle.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatisticFetchCoroutine(viewModel));
        final Context context = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        // The child fragment manager makes the page fragments belong to this fragment, not to the
        // activity.
        this.pagerAdapter = new HomePagerAdapter(context, childFragmentManager);
        final ViewPager viewPager = (ViewPager)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        final HomePagerAdapter pagerAdapter = this.pagerAdapter;
        // Kotlin's lateinit check; the adapter was assigned just above, so this branch does not
        // run here.
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is selected before this fragment is added as a page listener further down, so
        // this first selection does not reach onPageSelected.
        viewPager.setCurrentItem(HomeFragment.defaultPage);
        final FlatTabsView homeFlatTabs = (FlatTabsView)this.findCachedView(R.id.homeFlatTabs);
        final HomePagerAdapter pagerAdapter2 = this.pagerAdapter;
        if (pagerAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        final Iterable items = pagerAdapter2.items;
        // Titles are copied from the adapter items in order, so tab i labels page i; 10 is only
        // the capacity used when items is not a Collection.
        final int titleCount = CollectionsKt.collectionSizeOrDefault(items, 10);
        final ArrayList<String> titles = new ArrayList<>(titleCount);
        for (final TabInfo tabItem : (Iterable<TabInfo>)items) {
            titles.add(tabItem.title);
        }
        // Labels are set before the listener is attached, and the first selectTab is posted to the
        // main thread's queue, so it runs after onViewCreated returns.
        homeFlatTabs.setLabels(titles);
        ((FlatTabsView)this.findCachedView(R.id.homeFlatTabs)).setSelectionListener(this);
        ((FlatTabsView)this.findCachedView(R.id.homeFlatTabs)).post(new Runnable() {
            @Override
            public final void run() {
                ((FlatTabsView)HomeFragment.this.findCachedView(R.id.homeFlatTabs)).selectTab(0, true, false);
            }
        });
        ((ViewPager)this.findCachedView(R.id.viewPager)).addOnPageChangeListener(this);
        ((ImageView)this.findCachedView(R.id.menuButton)).setOnClickListener(NavClickListener.settingsClick);
        // The same always-true literal check hides the buy button, although its click listener is
        // still attached below.
        if (Intrinsics.areEqual("bit", "bit")) {
            final AppCompatTextView buyButton = (AppCompatTextView)this.findCachedView(R.id.buyButton);
            Intrinsics.checkExpressionValueIsNotNull(buyButton, "buyButton");
            buyButton.setVisibility(View.GONE);
        }
        ((AppCompatTextView)this.findCachedView(R.id.buyButton)).setOnClickListener(NavClickListener.buyClick);
        // Runs for each token list the view model emits.
        viewModel.observe(owner, new Observer() {
            @Override
            public void onChanged(final Object o) {
                final List tokens = (List)o;
                final StatisticsViewModel viewModel = HomeFragment.this.getViewModel();
                final LifecycleOwner owner = HomeFragment.this.getViewLifecycleOwner();
                Intrinsics.checkExpressionValueIsNotNull(owner, "viewLifecycleOwner");
                // Each tokens update replaces the tokensInfo subscriber of the last list and starts
                // another background fetch.
                final TokenListObserver tokenListObserver = new TokenListObserver<>(this, tokens);
                // removeObservers drops every tokensInfo observer tied to this owner, not only the
                // previous TokenListObserver.
                viewModel.tokensInfo.removeObservers(owner);
                viewModel.tokensInfo.observe(owner, tokenListObserver);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeTokensInfoCoroutine(viewModel));
            }
        });
    }
}
