/*
 * Lists tokens for the user to pick and records the pick in the TransactionViewModel.
 * onViewCreated sets up a RecyclerView whose TokenListAdapter starts with no items and is refilled
 * through TokenListObserver whenever the view model's token list changes. The adapter is given
 * this fragment as its Callback, and onMessage stores the chosen token hash, asks the view model
 * to reload token info and goes back. Views come from an id-keyed cache that onDestroyView
 * empties.
 */
package com.drarotix.app.vvm.token.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.Callback;
import unnamed.TokenListAdapter;
import unnamed.TransactionViewModel;

/**
 * A fragment to choose a token to transfer.
 */
public final class TokenChooserFragment extends BaseFragment implements Callback {

    /**
     * A cache of Views of this fragment.
     */
    public HashMap viewCache;

    /**
     * Lazy ViewModel instance.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0<TransactionViewModel>() {
        @Override
        public TransactionViewModel invoke() {
            // The model is resolved from the hosting activity on first use, with the same call
            // ConfirmTransactionFragment makes; requireActivity throws IllegalStateException if
            // the fragment is not attached.
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return (TransactionViewModel) AppUtils.getViewModel(activity,
                    Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        }
    });


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /** Clears the view cache. */
        HashMap cache = viewCache;
        // Clearing stops findCachedView from handing out views of a destroyed hierarchy after the
        // view is recreated.
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater
                .inflate(R.layout.fragment_token_chooser, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        // The bottom menu is hidden only when the host is MainActivity, and nothing here shows it
        // again.
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            BottomNavigationView bottomMenu = (BottomNavigationView) mainActivity
                    .findViewById(R.id.bottomNavView);
            if (bottomMenu != null) {
                bottomMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        AppCompatTextView toolbarTitleView = (AppCompatTextView) findCachedView(R.id.titleText);
        toolbarTitleView.setText(R.string.token_choose);

        ((ImageView) findCachedView(R.id.backButton))
                .setOnClickListener(new TokenChooserClickListener(DEFAULT_INDEX,
                        this));
        ((AppCompatTextView) findCachedView(R.id.titleText))
                .setOnClickListener(new TokenChooserClickListener(DEFAULT_INDEX +
                        1, this));
        // Both lookups go through the cache and return the same RecyclerView, which needs its
        // layout manager set before it can lay out items.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter starts with null items; the list arrives later through TokenListObserver,
        // which turns a null list into an empty one.
        TokenListAdapter adapter = new TokenListAdapter(null, this, false, false);
        RecyclerView tokenList = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(tokenList, "recyclerView");
        tokenList.setAdapter(adapter);
        ((TransactionViewModel) this.viewModel.getValue()).observe(this,
                new TokenListObserver<>(adapter));
    }

    @Override
    public void clearViewCache()
    {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Memoises findViewById by id and returns null while the fragment has no view; because a miss
     * stores null, the next call searches again.
     */
    public View findCachedView(int id)
    {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cached = (View) viewCache.get(id);
        if (cached == null) {
            View view = getView();
            if (view == null) {
                return null;
            } else {
                cached = view.findViewById(id);
                viewCache.put(id, cached);
            }
        }
        return cached;
    }


    @Override
    public void onMessage(String tokenHash) {
        // tokenHash must be non-null, or Intrinsics throws NullPointerException.
        Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
        TransactionViewModel viewModel = (TransactionViewModel) this.viewModel.getValue();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
        // The hash is stored before requestTokenInfo is called, and only then does the activity go
        // back.
        viewModel.mutableTransactionTokenHash.setValue(tokenHash);
        viewModel.requestTokenInfo();
        ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * This is the listener index base: backButton gets 0 and titleText 1.
     */
    private static final int DEFAULT_INDEX = 0;


}
