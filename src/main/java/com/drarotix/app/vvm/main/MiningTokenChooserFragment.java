/*
 * Shows a list of tokens for mining and lets the user choose one. onViewCreated wires the back
 * button and the title to close the screen. It also fills a RecyclerView through a TokenAdapter
 * that starts empty and is refreshed by ValueObserver from MainViewModel, and it passes this
 * fragment to the adapter as its Callback. A choice arrives in onMessage, which stores the token
 * hash in the view model, asks it for that token's info and goes back. Views are found through a
 * cache that is emptied when the view is destroyed.
 */
package com.drarotix.app.vvm.main;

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

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.drarotix.app.vvm.base.BaseFragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.Callback;
import unnamed.MainViewModel;
import unnamed.TokenAdapter;

public final class MiningTokenChooserFragment extends BaseFragment implements Callback {
    /**
     * Resolved on first access only, from the host activity; requireActivity throws if the
     * fragment is not attached at that moment.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0<MainViewModel>() {
        @NotNull
        @Override
        public MainViewModel invoke() {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return (MainViewModel)AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(MainViewModel.class));
        }
    });
    public HashMap viewCache;

    public MiningTokenChooserFragment() {
    }

    /**
     * Unlike the custom views, this returns null without caching when the fragment has no view yet
     * or no longer has one, so a later call retries once the view exists.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_token_chooser, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old view hierarchy; clearing them keeps a recreated view from
        // being served stale children.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onMessage(@NotNull String tokenHash) {
        Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
        MainViewModel viewModel = (MainViewModel)this.viewModel.getValue();
        viewModel.mutableMiningTokenHash.setValue(tokenHash);
        viewModel.requestTokenInfo();
        ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        // Hides the bottom navigation only when the host is MainActivity; this class never shows
        // it again.
        MainActivity mainActivity = !(activity instanceof MainActivity) ? null : (MainActivity)activity;
        if (mainActivity != null) {
            BottomNavigationView bottomNavView = (BottomNavigationView)mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavView != null) {
                bottomNavView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((AppCompatTextView)findCachedView(R.id.titleText)).setText(R.string.token_choose);
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new ClickListener(0, this));
        ((AppCompatTextView)findCachedView(R.id.titleText)).setOnClickListener(new ClickListener(1, this));
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter starts with an empty list and gets this fragment as its Callback for
        // selections.
        TokenAdapter adapter = new TokenAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);

        ((MainViewModel)this.viewModel.getValue()).observe(this, new ValueObserver<>(adapter));
    }

    /**
     * Empties the same cache as onDestroyView, so views are looked up again on their next use.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
