package com.drarotix.app.vvm.token;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.FragmentHostActivity;
import unnamed.KotlinFunction0;
import unnamed.KotlinIntrinsics;
import unnamed.KotlinLambda;
import unnamed.KotlinReflection;
import unnamed.LazyValue;
import unnamed.StringFormatter;
import unnamed.TokenMintBurnViewModel;
import unnamed.ViewExtensions;
import unnamed.ViewModelParameters;

/**
 * Shows the outcome of a token mint or burn transaction, read from the view model shared with the
 * host activity. The bottom navigation stays hidden while it shows.
 */
public final class TransactionResponseFragment extends BaseFragment {
   public HashMap viewCache;
   /**
    * Resolved on the first getViewModel() call. requireActivity() throws if the fragment is not
    * attached by then, so it must not be read before attach.
    */
   public final LazyValue viewModelLazy;

   public TransactionResponseFragment() {
      // Resolves the view model shared with the host activity.
      final class TransactionViewModelInitializer extends KotlinLambda implements KotlinFunction0<TokenMintBurnViewModel> {
         @Override
         public TokenMintBurnViewModel invoke() {
            FragmentHostActivity activity = TransactionResponseFragment.this.requireActivity();
            KotlinIntrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ViewModelParameters parameters = ViewModelParameters.DEFAULT;
            return (TokenMintBurnViewModel)AppUtils.resolveViewModel(activity, KotlinReflection.getOrCreateKotlinClass(TokenMintBurnViewModel.class), null, null, null, parameters);
         }

         public TransactionViewModelInitializer() {
            super(0);
         }
      }
      this.viewModelLazy = AppUtils.lazy(new TransactionViewModelInitializer());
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
      // The cache holds views of the hierarchy being destroyed, so it is emptied; a new view
      // starts with fresh lookups.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onResume() {
      // Flag the lifecycle call as handled.
      this.called = true;
      FragmentHostActivity hostActivity = this.getActivity();
      FragmentHostActivity candidate = hostActivity;
      // Only MainActivity carries the bottom navigation; under any other host nothing is hidden.
      if (!(hostActivity instanceof MainActivity)) {
         candidate = null;
      }

      MainActivity mainActivity = (MainActivity)candidate;
      if (mainActivity != null) {
         BottomNavigationView bottomNav = (BottomNavigationView)mainActivity.findViewCachedById(R.id.bottomNavView);
         if (bottomNav != null) {
            ViewExtensions.hide(bottomNav);
         }

      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragmant_transaction_response, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      KotlinIntrinsics.checkNotNullParameter(view, "view");
      TextButton backButton = (TextButton)this.findCachedViewById(R.id.bigBackButton);
      // The big back button and the header back arrow get the same action; both lead to the
      // mint/burn screen.
      TextButton.configure(backButton, R.string.back, null, TextButton.Style.BLUE, false, 10);
      ((TextButton)this.findCachedViewById(R.id.bigBackButton)).setOnClickListener(new TransactionResponseClickListener(0, this));
      ((ImageView)this.findCachedViewById(R.id.backButton)).setOnClickListener(new TransactionResponseClickListener(1, this));
      TextView valueText = (AppCompatTextView)this.findCachedViewById(R.id.tokenOperationValueText);
      KotlinIntrinsics.checkNotNullExpressionValue(valueText, "tokenOperationValueText");
      // The first getViewModel() call resolves the shared view model, and all four fields come
      // from that same instance.
      valueText.setText(StringFormatter.format(this.getViewModel().tokenAddress));
      valueText = (AppCompatTextView)this.findCachedViewById(R.id.errorValueText);
      KotlinIntrinsics.checkNotNullExpressionValue(valueText, "errorValueText");
      valueText.setText(this.getViewModel().transactionHash);
      valueText = (AppCompatTextView)this.findCachedViewById(R.id.hashValueText);
      KotlinIntrinsics.checkNotNullExpressionValue(valueText, "hashValueText");
      valueText.setText(this.getViewModel().transactionMessage);
      valueText = (AppCompatTextView)this.findCachedViewById(R.id.statusValueText);
      KotlinIntrinsics.checkNotNullExpressionValue(valueText, "statusValueText");
      valueText.setText(this.getViewModel().status);
   }

   /**
    * Returns the activity-scoped view model, resolving it on the first call.
    */
   public final TokenMintBurnViewModel getViewModel() {
      return (TokenMintBurnViewModel)this.viewModelLazy.getValue();
   }

   /**
    * Returns the view with this id under rootView, looked up once and then cached. While rootView
    * is null it returns null and caches nothing.
    */
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.rootView;
         if (root == null) {
            return null;
         }

         result = root.findViewById(id);
         this.viewCache.put(id, result);
      }

      return result;
   }
}
