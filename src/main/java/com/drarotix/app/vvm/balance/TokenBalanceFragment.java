/*
 * Lists token balances in a RecyclerView and hides the balance and USD summary rows of its layout.
 * onViewCreated builds an empty BalanceAdapter and registers two observers on the TickerViewModel
 * against the view lifecycle: BalanceListSetter submits the row list, and BalanceListRefresher
 * stores tickers and redraws. A coroutine on the IO dispatcher then starts the ticker fetch, whose
 * results reach the adapter through those observers. Views come from findCachedView, whose map is
 * emptied in onDestroyView and onStartHook.
 */
package com.drarotix.app.vvm.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.base.BaseFragment;

import com.drarotix.bit.R;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils;
import unnamed.BalanceAdapter;
import unnamed.TickerViewModel;
import unnamed.TickersFetcher;

public final class TokenBalanceFragment extends BaseFragment {
    /**
     * Maps a view id to its View. It is built on first lookup and emptied when the view goes away.
     */
    public HashMap viewCache;
    public final Lazy viewModel;

    public TokenBalanceFragment() {
        // The TickerViewModel is created only on the first getValue() in onViewCreated.
        this.viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(TickerViewModel.class));
    }

    // Looks each view up once and keeps it by id.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            // There is no root before onCreateView returns or after destruction, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_balance_token, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so a rebuilt view is searched afresh.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RelativeLayout balanceLayout = (RelativeLayout) findCachedView(R.id.balanceLayout);
        balanceLayout.setVisibility(View.GONE);
        RelativeLayout usdLayout = (RelativeLayout) findCachedView(R.id.usdLayout);
        usdLayout.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        // A LinearLayoutManager with default settings gives a vertical scrolling list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the observers below supply the list.
        BalanceAdapter adapter = new BalanceAdapter();
        recyclerView.setAdapter(adapter);
        // Two observers feed the same adapter: one replaces the rows through submitList, the other
        // writes the tickers directly.
        ((TickerViewModel) viewModel.getValue()).observe(getViewLifecycleOwner(), new BalanceListSetter<>(adapter));
        // getViewLifecycleOwner() removes both observers when the view is destroyed, so a
        // recreated view registers fresh ones with its new adapter.
        TickerViewModel tickerViewModel = (TickerViewModel) viewModel.getValue();
        BalanceListRefresher refresher = new BalanceListRefresher<>(adapter);
        tickerViewModel.tickerRepo.observe(getViewLifecycleOwner(), refresher);
        // Runs in a new scope on the IO dispatcher, off the main thread. The fetched data reaches
        // the screen only through the observers registered above.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TickersFetcher(tickerViewModel));
    }

    @Override
    public void onStartHook() {
        // Cleared on each start hook so lookups go back to the current view.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
