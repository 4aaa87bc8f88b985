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

/**
 * Lists token balances with tickers and hides the summary rows.
 */
public final class TokenBalanceFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    public HashMap _$_findViewCache;
    public final Lazy viewModel$delegate;

    static {
        DEFAULT_VALUE = 0;
    }

    public TokenBalanceFragment() {
        // Created lazily, so the view model is not built until first use.
        this.viewModel$delegate = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(TickerViewModel.class));
    }

    /**
     * Looks views up in mView and caches them by id. Returns null when there is no view yet or
     * after it is destroyed. A null lookup is stored but retried on the next call, because null
     * counts as a cache miss.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final TickerViewModel getViewModel() {
        return (TickerViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the view itself.
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_balance_token, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(com.drarotix.bit.R.id.balanceLayout);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "balanceLayout");
        // 8 is View.GONE, so this row takes no space in the layout.
        relativeLayout.setVisibility(8);
        RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(com.drarotix.bit.R.id.usdLayout);
        Intrinsics.checkNotNullExpressionValue(relativeLayout2, "usdLayout");
        relativeLayout2.setVisibility(8);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(com.drarotix.bit.R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        // The layout manager must be set before rows can be shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final BalanceAdapter adapter = new BalanceAdapter();
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(com.drarotix.bit.R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(adapter);
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // Bound to the view lifecycle, so updates stop when the view is destroyed, not only when
        // the fragment is.
        getViewModel().observe(owner, new Observer() {
            @Override
            public void onChanged(Object o) {
                List t = (List) o;
                BalanceAdapter balanceAdapter = adapter;
                Intrinsics.checkNotNullExpressionValue(t, "it1");
                // Copies the kept entries into a new list, leaving the observed list unchanged.
                ArrayList enc = new ArrayList();
                for (Object element : t) {
                    // the token with id ...0001 is left out of the list
                    if (!Intrinsics.areEqual(((TokenBalance) element).getTokenHash(), "0000000000000000000000000000000000000000000000000000000000000001")) {
                        enc.add(element);
                    }
                }
                balanceAdapter.submitList(enc);
            }
        });
        TickerViewModel viewModel = getViewModel();
        // Ticker updates go to the same adapter as the balance list, so both feed one set of rows.
        BalanceObserver balanceObserver = new BalanceObserver(adapter);
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(balanceObserver, "observer");
        viewModel.tickerRepo.observe(owner, balanceObserver);
        // The fetch runs on the IO scope and starts only after the observers above are attached.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TickersFetcher(viewModel));
    }

    @Override
    public void clearViewCache() {
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
