/*
 * Shows token balances in a list. When its view is created it hides the balance and USD layouts
 * and attaches a BalanceAdapter. It feeds that adapter from two sources tied to the view's
 * lifecycle: the view model's balance list, filtered before submitting, and the ticker repository
 * through BalanceObserver. It then starts a ticker fetch on the IO dispatcher. Views are looked up
 * through a per-id cache that is emptied when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.data.response.TokenBalance;
import com.drarotix.app.vvm.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class TokenBalanceFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    /**
     * Created lazily on the first lookup; maps view ids to views from the current view hierarchy.
     */
    public HashMap viewCache;
    public final Lazy viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public TokenBalanceFragment() {
        this.viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(TickerViewModel.class));
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A cached null counts as a miss, so an id that was not found is searched again on every
        // call.
        if (view == null) {
            View root = this.getView();
            // Before onCreateView, or after the view is gone, there is no root and nothing is
            // cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final TickerViewModel getViewModel() {
        return (TickerViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_balance_token, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops the views of the destroyed hierarchy, so a later view never gets stale
        // ones from the cache.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RelativeLayout balanceLayout = (RelativeLayout) findCachedViewById(com.drarotix.bit.R.id.balanceLayout);
        // These checks throw at once if the layout lacks the id, rather than failing later at
        // setVisibility.
        Intrinsics.checkNotNullExpressionValue(balanceLayout, "balanceLayout");
        balanceLayout.setVisibility(View.GONE);
        RelativeLayout usdLayout = (RelativeLayout) findCachedViewById(com.drarotix.bit.R.id.usdLayout);
        Intrinsics.checkNotNullExpressionValue(usdLayout, "usdLayout");
        usdLayout.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(com.drarotix.bit.R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final BalanceAdapter adapter = new BalanceAdapter();
        recyclerView.setAdapter(adapter);
        // Observers bound to the view's lifecycle, not the fragment's, stop when the view is
        // destroyed and do not pile up when it is re-created.
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        getViewModel().observe(owner, new Observer() {
            @Override
            public void onChanged(Object o) {
                List balances = (List) o;
                // A null list throws here, so the balance source must post non-null values.
                Intrinsics.checkNotNullExpressionValue(balances, "it1");
                ArrayList kept = new ArrayList();
                for (Object element : balances) {
                    // the token with id ...0001 is left out of the list
                    if (!Intrinsics.areEqual(((TokenBalance) element).getTokenHash(), "0000000000000000000000000000000000000000000000000000000000000001")) {
                        kept.add(element);
                    }
                }
                adapter.submitList(kept);
            }
        });
        TickerViewModel viewModel = getViewModel();
        BalanceObserver balanceObserver = new BalanceObserver(adapter);
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(balanceObserver, "observer");
        // Tickers reach the adapter separately from balances; BalanceObserver redraws only if
        // balances are already present.
        viewModel.tickerRepo.observe(owner, balanceObserver);
        // The fetch runs in a new scope on the IO dispatcher, so it is not cancelled when the view
        // or the fragment goes away.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TickersFetcher(viewModel));
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
