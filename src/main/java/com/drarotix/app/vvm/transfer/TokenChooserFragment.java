package com.drarotix.app.vvm.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.utils.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import unnamed.AppUtils;
import unnamed.Callback;
import unnamed.TokenAdapter;
import unnamed.TransactionViewModel;

/**
 * Screen that lists tokens and, once one is picked, writes its hash into the activity-scoped
 * transaction view model and goes back.
 */
public final class TokenChooserFragment extends BaseFragment implements Callback {
    public static final KProperty[] $$delegatedProperties;
    public HashMap _$_findViewCache;
    /**
     * Built on first use from the host activity, so the chosen token survives this fragment and
     * reaches the screen that opened it.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInitializer());

    static {
        // Property table for the lazy view model; index 0 must stay the "viewModel" entry.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TokenChooserFragment.class), "viewModel",
                "getViewModel()Lcom/drarotix/app/vvm/transfer/tabs/send/TransactionViewModel;");
        Reflection.property1(property);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    // Resolves the view model shared with the host activity.
    final class ViewModelInitializer extends Lambda implements Function0 {
        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // requireActivity throws if the fragment is detached, so the view model must not be
            // read before attachment.
            FragmentActivity activity = TokenChooserFragment.this.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull((Object) activity, "requireActivity()");
            // Scoped to the activity rather than this fragment, so other screens of the same
            // activity get the same instance.
            return (TransactionViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent teardown so the cache is cleared once the view is gone.
        clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Any other host leaves navigation untouched; the cast below is then skipped by nulling
        // the reference.
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavigationView != null) {
                // The bottom bar is hidden while choosing a token; nothing here shows it again.
                bottomNavigationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(com.drarotix.bit.R.layout.fragment_token_chooser, viewGroup, false);
        }
        // A null inflater is rejected with the parameter name, matching the non-null contract.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onMessage(String str) {
        if (str != null) {
            TransactionViewModel transactionViewModel = (TransactionViewModel) this.viewModel.getValue();
            transactionViewModel.mutableTransactionTokenHash.setValue(str);
            transactionViewModel.refresh();
            ComponentActivity activity = getActivity();
            if (activity != null) {
                // With no activity the selection is still stored but no navigation happens.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(str, "tokenHash");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            // Views come from the per-fragment cache; they are null if called before the view
            // exists.
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(R.id.titleText);
            appCompatTextView.setText(com.drarotix.bit.R.string.token_choose);
            ((ImageView) findViewCached(R.id.backButton)).setOnClickListener(new SettingsNavigationClick(0, this));
            ((AppCompatTextView) findViewCached(R.id.titleText)).setOnClickListener(new SettingsNavigationClick(1, this));
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "recyclerView");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            TokenAdapter tokenAdapter = new TokenAdapter(CollectionsKt.emptyList(), this);
            RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView2, "recyclerView");
            recyclerView2.setAdapter(tokenAdapter);
            TransactionViewModel transactionViewModel = (TransactionViewModel) this.viewModel.getValue();
            // Observing with this fragment as owner ties updates to its lifecycle; the observer
            // refills the adapter.
            transactionViewModel.observe(this, new ViewModelObserver(tokenAdapter));
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    /**
     * Looks up a view once per id and keeps it; returns null when no view is attached, and a
     * missing id is looked up again each time since a null result is cached as absent.
     */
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
}
