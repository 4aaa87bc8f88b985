/*
 * Lets the user pick a token for minting or burning from a list. When the view is created, a
 * TokenListAdapter is bound to the recycler view and fed by a TokenMintBurnChooserListObserver,
 * registered through the view model's observe with this fragment as owner. The Callback method
 * onMessage takes a token hash, writes it into TokenMintBurnViewModel, asks for token info and
 * steps back. The back button and the title both step back, and the host's bottom navigation is
 * hidden while the fragment is resumed.
 */
package com.drarotix.app.vvm.token.management;

import android.content.Context;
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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.Callback;
import unnamed.TokenListAdapter;
import unnamed.TokenMintBurnViewModel;

public final class TokenMintBurnChooserFragment extends BaseFragment implements Callback {
   /**
    * Maps view ids to found views; created on the first lookup and emptied when the view is
    * destroyed.
    */
   public HashMap viewCache;
   /**
    * Resolved lazily; its initializer needs an attached activity, so the first getValue must come
    * after attachment.
    */
   public final Lazy viewModelLazy;

   public TokenMintBurnChooserFragment() {
      // Resolves the view model shared with the host activity.
      final class ChooserViewModelInitializer extends Lambda<TokenMintBurnViewModel> implements Function0<TokenMintBurnViewModel> {
         @Override
         public TokenMintBurnViewModel invoke() {
            FragmentActivity activity = TokenMintBurnChooserFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return (TokenMintBurnViewModel)AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TokenMintBurnViewModel.class));
         }

         public ChooserViewModelInitializer() {
            super(0);
         }
      }
      this.viewModelLazy = LazyKt.lazy(new ChooserViewModelInitializer());
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onMessage(String tokenHash) {
      Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
      // Reading the lazy value here builds the view model if onViewCreated has not already done
      // so.
      TokenMintBurnViewModel viewModel = (TokenMintBurnViewModel)this.viewModelLazy.getValue();
      Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
      // The hash is set first, then requestTokenInfo runs, and only then does the activity step
      // back, so the request has started before the previous screen returns.
      viewModel.mutableTokenHash.setValue(tokenHash);
      viewModel.requestTokenInfo();
      ComponentActivity activity = this.getActivity();
      if (activity != null) {
         activity.onBackPressed();
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      FragmentActivity hostActivity = this.getActivity();
      FragmentActivity candidate = hostActivity;
      // Only a MainActivity host has its bar hidden; any other host, or none, is left alone.
      if (!(hostActivity instanceof MainActivity)) {
         candidate = null;
      }

      MainActivity mainActivity = (MainActivity)candidate;
      if (mainActivity != null) {
         BottomNavigationView bottomNav = (BottomNavigationView)mainActivity.findViewById(R.id.bottomNavView);
         if (bottomNav != null) {
            bottomNav.setVisibility(View.GONE);
         }

      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_token_chooser, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      ((AppCompatTextView)this.findCachedView(R.id.titleText)).setText(R.string.token_choose);
      ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new TokenMintBurnChooserClickListener(0, this));
      ((AppCompatTextView)this.findCachedView(R.id.titleText)).setOnClickListener(new TokenMintBurnChooserClickListener(1, this));
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
      Context context = this.getContext();
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      TokenListAdapter adapter = new TokenListAdapter(null, this, false, true);
      recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
      recyclerView.setAdapter(adapter);
      TokenMintBurnViewModel viewModel = (TokenMintBurnViewModel)this.viewModelLazy.getValue();
      // The observer passes each value it receives to this adapter and swaps a null for an empty
      // list.
      TokenMintBurnChooserListObserver observer = new TokenMintBurnChooserListObserver(adapter);
      viewModel.observe(this, observer);
   }

   /**
    * Returns the cached view for an id, or on a miss looks it up under the root view and stores
    * the result, even a null one. When there is no root view it returns null and stores nothing.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         result = root.findViewById(id);
         this.viewCache.put(id, result);
      }

      return result;
   }
}
