/*
 * Shows the stake providers and the user's validators in a three-tab pager whose tab titles carry
 * counts, and opens detail screens when a provider or validator is clicked. The view model comes
 * lazily from the hosting activity, and its selectedTab field keeps the pager and the FlatTabsView
 * strip on the same page across view recreation. onViewCreated wires the views, starts the
 * provider and validator loads, and registers an observer on the validators repository. Each time
 * that repository emits, the observer shows the pager again and rewrites all three tab titles from
 * the data loaded at that moment. Page swipes and tab taps update each other through
 * onPageSelected and selectPage, and views are looked up through a per-view id cache.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;
import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.StakeProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.ProviderClickListener;
import unnamed.SelectionListener;
import unnamed.SmartStakingViewModel;
import unnamed.TabInfo;
import unnamed.TabsPagerAdapter;
import unnamed.ValidatorPickListener;

public final class SmartStakingFragment extends BaseFragment implements SelectionListener, ViewPager.OnPageChangeListener, ProviderClickListener, ValidatorPickListener {
    /**
     * Assigned only in onViewCreated; every later read checks it for null and throws
     * UninitializedPropertyAccessException if the view was never created.
     */
    public TabsPagerAdapter pagerAdapter;
    /**
     * Keyed by view id. It is created on first lookup and emptied whenever the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * Not resolved in the constructor because requireActivity only works once the fragment is
     * attached; the first getViewModel call must happen while attached.
     */
    public final Lazy viewModelLazy;

    public SmartStakingFragment() {

        final class ViewModelInitializer extends Lambda<SmartStakingViewModel> implements Function0<SmartStakingViewModel> {

            ViewModelInitializer() {
                super(0);
            }

            @Override
            public SmartStakingViewModel invoke() {
                FragmentActivity activity = SmartStakingFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The view model is requested against the activity, not this fragment, and
                // StakeProviderDetailFragment asks for the same class in the same way.
                return (SmartStakingViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(SmartStakingViewModel.class));
            }
        }

        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    }

    public final SmartStakingViewModel getViewModel() {
        return (SmartStakingViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_smart_staking, container, false);
    }

    @Override
    public void clearViewCache() {
        // Only empties the map. The next findCachedView call repopulates it from the current root
        // view.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // Cached references would otherwise still point at the destroyed view hierarchy and be
        // handed out after the view is recreated.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view for id, or looks it up under getView() and stores the result. It
     * returns null while there is no root view, and callers that cast and dereference the result
     * will then throw.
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

            // An id missing from the layout yields null; storing null does not stop the next call
            // from looking it up again, because get returns null for it too.
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((AppCompatTextView)this.findCachedView(R.id.titleText)).setText(R.string.tab_smart_stake);
        ((ImageView)this.findCachedView(R.id.rightActionButton)).setImageResource(R.drawable.ic_refresh);
        ((ImageView)this.findCachedView(R.id.rightActionButton)).setOnClickListener(new SmartStakingClickListener(0, this));
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The child fragment manager makes the page fragments children of this fragment, so they
        // follow its lifecycle.
        this.pagerAdapter = new TabsPagerAdapter(context, childFragmentManager);
        ViewPager pager = (ViewPager)this.findCachedView(R.id.pager);
        Intrinsics.checkNotNullExpressionValue(pager, "pager");
        TabsPagerAdapter adapter = this.pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }

        pager.setAdapter(adapter);
        pager = (ViewPager)this.findCachedView(R.id.pager);
        Intrinsics.checkNotNullExpressionValue(pager, "pager");
        // Restores the tab held in the view model, so returning from a detail screen reopens the
        // same page.
        pager.setCurrentItem(this.getViewModel().selectedTab);
        FlatTabsView flatTabs = (FlatTabsView)this.findCachedView(R.id.flatTabs);
        adapter = this.pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }

        // The labels must be on the strip before the posted selectTab below can select one of
        // them.
        flatTabs.setLabels(adapter.getLabels());
        ((FlatTabsView)this.findCachedView(R.id.flatTabs)).setSelectionListener(this);
        ((FlatTabsView)this.findCachedView(R.id.flatTabs)).post(new Runnable() {
            // Posted to the strip's message queue, so the selection runs after onViewCreated
            // returns rather than during view setup.
            @Override
            public final void run() {
                ((FlatTabsView)SmartStakingFragment.this.findCachedView(R.id.flatTabs)).selectTab(SmartStakingFragment.this.getViewModel().selectedTab, true, false);
            }
        });
        ((ViewPager)this.findCachedView(R.id.pager)).addOnPageChangeListener(this);
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new SmartStakingClickListener(1, this));
        ((AppCompatTextView)this.findCachedView(R.id.titleText)).setOnClickListener(new SmartStakingClickListener(2, this));
        // The provider load is not observed directly. Its data is read only when the validators
        // observer fires, so the titles reflect whatever providers have arrived by then.
        this.getViewModel().loadStakeProvidersData();
        SmartStakingViewModel viewModel = this.getViewModel();
        // Each emission from the validators repository runs this. The emitted value itself is
        // ignored, and both repositories are read afresh instead.
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object value) {
                FrameLayout pagerLayout = (FrameLayout)SmartStakingFragment.this.findCachedView(R.id.pagerLayout);
                Intrinsics.checkNotNullExpressionValue(pagerLayout, "pagerLayout");
                // Undoes the GONE set by the refresh button (SmartStakingClickListener action 0),
                // so the pager reappears once reloaded data arrives.
                pagerLayout.setVisibility(View.VISIBLE);
                SmartStakingFragment fragment = SmartStakingFragment.this;
                TabsPagerAdapter tabsAdapter = fragment.pagerAdapter;
                if (tabsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                }

                List<StakeProvider> providers = fragment.getViewModel().stakeProvidersRepo.getProviders();
                // May be null before validators load; it is shown as 0 below.
                Integer myValidatorsCount = fragment.getViewModel().validatorsRepo.getValidatorCount();
                Intrinsics.checkNotNullParameter(providers, "providers");
                ArrayList activeProviders = new ArrayList();
                Iterator<StakeProvider> iterator = providers.iterator();

                while (iterator.hasNext()) {
                    StakeProvider provider = iterator.next();
                    // Only an active value of exactly 1 counts as active. Every other value falls
                    // into the inactive tab's count.
                    if (provider.getActive() == 1) {
                        activeProviders.add(provider);
                    }
                }

                int activeCount = activeProviders.size();
                TabInfo tabInfo = tabsAdapter.tabInfos.get(0);
                // Tabs 0, 1 and 2 are assumed to exist in the adapter. With 5 providers of which 3
                // are active, tab 0 reads "<active label> (3)" and tab 1 "<inactive label> (2)".
                String title = String.format("%s (%d)", Arrays.copyOf(new Object[]{tabsAdapter.context.getString(R.string.active), activeCount}, 2));
                Intrinsics.checkNotNullExpressionValue(title, "java.lang.String.format(format, *args)");
                tabInfo.setTitle(title);
                tabInfo = tabsAdapter.tabInfos.get(1);
                // The inactive count is derived as the total minus the active count, not counted
                // separately.
                title = String.format("%s (%d)", Arrays.copyOf(new Object[]{tabsAdapter.context.getString(R.string.inactive), providers.size() - activeCount}, 2));
                Intrinsics.checkNotNullExpressionValue(title, "java.lang.String.format(format, *args)");
                tabInfo.setTitle(title);
                tabInfo = tabsAdapter.tabInfos.get(2);
                // A null validator count gives "<my validators label> (0)".
                title = String.format("%s (%d)", Arrays.copyOf(new Object[]{tabsAdapter.context.getString(R.string.my_validators), myValidatorsCount != null ? myValidatorsCount.intValue() : 0}, 2));
                Intrinsics.checkNotNullExpressionValue(title, "java.lang.String.format(format, *args)");
                tabInfo.setTitle(title);

                FlatTabsView tabsView = (FlatTabsView)fragment.findCachedView(R.id.flatTabs);
                TabsPagerAdapter labelsAdapter = fragment.pagerAdapter;
                if (labelsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                }

                // Labels are fetched after the titles above are set, so the strip can show the new
                // counts.
                List labels = labelsAdapter.getLabels();
                Intrinsics.checkNotNullParameter(labels, "labels");
                LinearLayout tabsContainer = (LinearLayout)tabsView.findViewById(R.id.tabsContainer);
                Intrinsics.checkNotNullExpressionValue(tabsContainer, "tabsContainer");
                // Pairs each child of tabsContainer with the label at the same position. Children
                // that are not AppCompatTextView still use up an index, and more children than
                // labels makes labels.get throw.
                Iterator<View> children = ViewGroupKt.getChildren(tabsContainer).iterator();
                int index = 0;

                while (children.hasNext()) {
                    View child = children.next();
                    int nextIndex = index + 1;
                    // The index can only go negative if the int counter wraps past
                    // Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    String label = (String)labels.get(index);
                    TextView tabText = child instanceof AppCompatTextView ? (AppCompatTextView)child : null;
                    if (tabText != null) {
                        tabText.setText(label);
                    }
                    index = nextIndex;
                }

            }
        };
        // Tied to the view's lifecycle owner, not the fragment's, so the observer follows this
        // view instance and a recreated view registers a new one.
        viewModel.validatorsRepo.observe(this.getViewLifecycleOwner(), observer);
        // Called after the observer is registered, so the emission from this load reaches it.
        viewModel.loadValidators();

    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        MainActivity mainActivity;
        // A host other than MainActivity leaves the bottom navigation untouched.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity)activity;
        } else {
            mainActivity = null;
        }

        if (mainActivity != null) {
            BottomNavigationView bottomNavView = (BottomNavigationView)mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavView != null) {
                // Nothing in this fragment makes the bottom navigation visible again.
                bottomNavView.setVisibility(View.GONE);
                return;
            }
        }

    }

    /**
     * The pager reports a new page: the strip is moved to match, and the position is stored so the
     * next onViewCreated restores it.
     */
    @Override
    public void onPageSelected(int position) {
        ((FlatTabsView)this.findCachedView(R.id.flatTabs)).selectTab(position, false, true);
        this.getViewModel().selectedTab = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called from the tab strip. setCurrentItem without smooth scrolling makes the pager report
     * onPageSelected when the position changes, and that call records selectedTab.
     */
    @Override
    public void selectPage(int position) {
        ViewPager pager = (ViewPager)findCachedView(R.id.pager);
        pager.setCurrentItem(position, false);
    }

    @Override
    public void onValidatorClick(String posId) {
        Intrinsics.checkNotNullParameter(posId, "posId");
        // The key "posId" must match what the destination fragment reads from its arguments.
        Bundle bundle = BundleKt.bundleOf(new Pair[]{new Pair("posId", posId)});
        Navigation.findNavController(this.requireView()).navigate(R.id.action_smartStakingFragment_to_validatorDetailFragment, bundle, null);
    }

    @Override
    public void onProviderClick(String posId) {
        Intrinsics.checkNotNullParameter(posId, "posId");
        Bundle bundle = BundleKt.bundleOf(new Pair[]{new Pair("posId", posId)});
        // StakeProviderDetailFragment reads this "posId" argument to find the provider in the
        // shared repository.
        Navigation.findNavController(this.requireView()).navigate(R.id.action_smartStakingFragment_to_providerDetailFragment, bundle, null);
    }

}
