package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.lib.api.TokenBalance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
        EmptyParams params = EmptyParams.INSTANCE;
        // Created lazily, so the view model is not built until first use.
        this.viewModel$delegate = AppUtils.viewModelLazy(this, Reflection.getOrCreateKotlinClass(TickerViewModel.class), null, null, null, params);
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
            View view2 = this.mView;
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
        final BalanceAdapter adapter = new BalanceAdapter(null, null, false, false, 15);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(com.drarotix.bit.R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(adapter);
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // Bound to the view lifecycle, so updates stop when the view is destroyed, not only when
        // the fragment is.
        BaseViewModel.observe$default(getViewModel(), owner, new Observer() {
            @Override
            public void onChanged(Object o) {
                List t = (List) o;
                BalanceAdapter balanceAdapter = adapter;
                Intrinsics.checkNotNullExpressionValue(t, "it1");
                // Copies the kept entries into a new list, leaving the observed list unchanged.
                ArrayList enc = new ArrayList();
                for (Object element : t) {
                    // the token with id ...0001 is left out of the list
                    if (!Intrinsics.areEqual(((TokenBalance) element).e(), "0000000000000000000000000000000000000000000000000000000000000001")) {
                        enc.add(element);
                    }
                }
                balanceAdapter.submitList(enc);
                TokenBalanceFragment tokenBalanceFragment2 = TokenBalanceFragment.this;
                BaseViewModel viewModel = tokenBalanceFragment2.getViewModel();
                LifecycleOwner viewLifecycleOwner = tokenBalanceFragment2.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                TokenBalanceFragment$onViewCreated$1$$special$$inlined$observeList$1 tokenBalanceFragment$onViewCreated$1$$special$$inlined$observeList$1 = new TokenBalanceFragment$onViewCreated$1$$special$$inlined$observeList$1(this);
                Intrinsics.checkNotNullParameter(viewLifecycleOwner, "owner");
                Intrinsics.checkNotNullParameter(tokenBalanceFragment$onViewCreated$1$$special$$inlined$observeList$1, "observer");
                viewModel.liveData.observe(viewLifecycleOwner, tokenBalanceFragment$onViewCreated$1$$special$$inlined$observeList$1);
            }
        }, null, 4, null);
        TickerViewModel viewModel = getViewModel();
        // Ticker updates go to the same adapter as the balance list, so both feed one set of rows.
        BalanceObserver balanceObserver = new BalanceObserver(adapter);
        Intrinsics.checkNotNullParameter(this, "owner");
        Intrinsics.checkNotNullParameter(balanceObserver, "observer");
        viewModel.tickerRepo.observe(this, balanceObserver);
        // The fetch runs on the IO scope and starts only after the observers above are attached.
        AppUtils.launch$default(AppUtils.scopeOf(IO.INSTANCE), null, null, new TickersFetcher(viewModel, null), 3, null);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
