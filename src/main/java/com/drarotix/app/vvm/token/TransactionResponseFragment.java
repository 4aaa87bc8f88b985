/*
 * Shows the outcome of a token operation read from TokenMintBurnViewModel: the formatted
 * operation, message, hash and status are written into text views once, when the view is created.
 * The view model is resolved lazily on the first getViewModel call, which needs the fragment
 * attached to an activity. While the fragment is resumed, the host's bottom navigation is hidden.
 * Both back controls hand off to TransactionResponseClickListener, which moves on to the mint and
 * burn screen.
 */
package com.drarotix.app.vvm.token;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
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
import unnamed.TokenFormatter;
import unnamed.TokenMintBurnViewModel;

public final class TransactionResponseFragment extends BaseFragment {
   /**
    * Maps view ids to found views; created on the first lookup and emptied when the view is
    * destroyed.
    */
   public HashMap viewCache;
   /**
    * Holds the view model initializer. It runs once, on the first getValue, and later calls return
    * that same instance.
    */
   public final Lazy viewModelLazy;

   public TransactionResponseFragment() {
      // Resolves the view model shared with the host activity.
      final class TransactionViewModelInitializer extends Lambda<TokenMintBurnViewModel> implements Function0<TokenMintBurnViewModel> {
         @Override
         public TokenMintBurnViewModel invoke() {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // the first access must come after attachment.
            FragmentActivity activity = TransactionResponseFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return (TokenMintBurnViewModel)AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TokenMintBurnViewModel.class));
         }

         public TransactionViewModelInitializer() {
            super(0);
         }
      }
      this.viewModelLazy = LazyKt.lazy(new TransactionViewModelInitializer());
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
   public void onResume() {
      super.onResume();
      FragmentActivity hostActivity = this.getActivity();
      FragmentActivity candidate = hostActivity;
      // Only a MainActivity host is changed; any other host, or no host, leaves the navigation bar
      // as it is.
      if (!(hostActivity instanceof MainActivity)) {
         candidate = null;
      }

      MainActivity mainActivity = (MainActivity)candidate;
      if (mainActivity != null) {
         BottomNavigationView bottomNav = (BottomNavigationView)mainActivity.findViewById(R.id.bottomNavView);
         if (bottomNav != null) {
            // GONE also takes the bar out of layout, so it frees the bar's space rather than
            // leaving a blank area.
            bottomNav.setVisibility(View.GONE);
         }

      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragmant_transaction_response, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      TextButton backButton = (TextButton)this.findCachedView(R.id.bigBackButton);
      backButton.setup(R.string.back, null, TextButton.Style.BLUE, false);
      ((TextButton)this.findCachedView(R.id.bigBackButton)).setOnClickListener(new TransactionResponseClickListener(0, this));
      ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new TransactionResponseClickListener(1, this));
      // The fields are filled once from the view model's current values, so later changes to it do
      // not reach these views.
      TextView valueText = (AppCompatTextView)this.findCachedView(R.id.tokenOperationValueText);
      Intrinsics.checkNotNullExpressionValue(valueText, "tokenOperationValueText");
      // Only the operation passes through TokenFormatter; message, hash and status are shown as
      // stored.
      valueText.setText(TokenFormatter.format(this.getViewModel().operation));
      valueText = (AppCompatTextView)this.findCachedView(R.id.errorValueText);
      Intrinsics.checkNotNullExpressionValue(valueText, "errorValueText");
      valueText.setText(this.getViewModel().transactionMessage);
      valueText = (AppCompatTextView)this.findCachedView(R.id.hashValueText);
      Intrinsics.checkNotNullExpressionValue(valueText, "hashValueText");
      valueText.setText(this.getViewModel().transactionHash);
      valueText = (AppCompatTextView)this.findCachedView(R.id.statusValueText);
      Intrinsics.checkNotNullExpressionValue(valueText, "statusValueText");
      valueText.setText(this.getViewModel().status);
   }

   public final TokenMintBurnViewModel getViewModel() {
      return (TokenMintBurnViewModel)this.viewModelLazy.getValue();
   }

   /**
    * Returns the cached view for an id, or on a miss looks it up under the root view and caches
    * the result, including a null one. It returns null without caching when there is no root view.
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
