/*
 * Screen for choosing a token, wired up once its view exists. A RecyclerView gets a TokenAdapter
 * that starts empty, with this fragment as the adapter's Callback, and an observer holding that
 * adapter is registered on the TransactionViewModel. A pick comes back through onMessage, which
 * stores the token hash in the view model, refreshes it and leaves by a back press. View lookups
 * go through a per-view cache that onDestroyView empties, and the host's bottom navigation is
 * hidden on each resume.
 */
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
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.Callback;
import unnamed.TokenAdapter;
import unnamed.TransactionViewModel;

public final class TokenChooserFragment extends BaseFragment implements Callback {
    /**
     * Maps view ids to found views; created on first lookup and emptied when the view is
     * destroyed.
     */
    public HashMap viewCache;
    /**
     * Resolved on first getValue, which calls requireActivity, so it must first be read while the
     * fragment is attached, as in onViewCreated or onMessage.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelInitializer());

    // Resolves the view model shared with the host activity.
    final class ViewModelInitializer extends Lambda implements Function0 {
        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            FragmentActivity activity = TokenChooserFragment.this.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            return (TransactionViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the hierarchy just torn down, so a recreated view is never
        // served old references.
        clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Any other host, or no activity at all, leaves the bottom navigation untouched.
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_token_chooser, viewGroup, false);
        }
        // A null inflater makes this check throw, so the method never returns null.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onMessage(String tokenHash) {
        // Reached through the Callback interface; this fragment is the TokenAdapter's callback. A
        // null hash makes the check below throw.
        if (tokenHash != null) {
            TransactionViewModel viewModel = (TransactionViewModel) this.viewModelLazy.getValue();
            viewModel.mutableTransactionTokenHash.setValue(tokenHash);
            // The hash is stored before refresh is called, so the view model already holds the new
            // choice when it refreshes.
            viewModel.refresh();
            ComponentActivity activity = getActivity();
            if (activity != null) {
                // Leaves the chooser as a back press would, so registered back callbacks run; with
                // no activity attached nothing happens.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            AppCompatTextView titleText = (AppCompatTextView) findCachedView(R.id.titleText);
            titleText.setText(R.string.token_choose);
            ((ImageView) findCachedView(R.id.backButton)).setOnClickListener(new TokenChooserClickListener(0, this));
            ((AppCompatTextView) findCachedView(R.id.titleText)).setOnClickListener(new TokenChooserClickListener(1, this));
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Holds no items at first; the same adapter is handed to TokenListObserver below,
            // registered with this fragment as its lifecycle owner.
            TokenAdapter tokenAdapter = new TokenAdapter(CollectionsKt.emptyList(), this);
            RecyclerView tokenList = (RecyclerView) findCachedView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(tokenList, "recyclerView");
            tokenList.setAdapter(tokenAdapter);
            TransactionViewModel viewModel = (TransactionViewModel) this.viewModelLazy.getValue();
            viewModel.observe(this, new TokenListObserver(tokenAdapter));
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    /**
     * Returns the cached view for the id, else looks it up under the root view and caches it. With
     * no root view it returns null without caching; an id not found is cached as null, which reads
     * as a miss, so it is looked up again next time.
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
}
