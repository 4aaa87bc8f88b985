/*
 * Shows the token management menu. Once the view exists, the create, manage and back controls get
 * TokenManagementClickListener kinds 0, 1 and 2. While the fragment is resumed, the host's bottom
 * navigation is hidden. Views come through findCachedView, whose map is emptied when the view is
 * destroyed.
 */
package com.drarotix.app.vvm.token.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TokenManagementFragment extends BaseFragment {
   /**
    * Maps view ids to views found under the root; created on the first lookup.
    */
   public HashMap viewCache;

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
      // Emptying the map when the view is destroyed stops stale views from being returned after
      // the view is created again.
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
      // A host that is not a MainActivity, or no host at all, becomes null here, so nothing is
      // hidden.
      if (!(hostActivity instanceof MainActivity)) {
         candidate = null;
      }

      MainActivity mainActivity = (MainActivity)candidate;
      if (mainActivity != null) {
         int bottomNavId = R.id.bottomNavView;
         BottomNavigationView bottomNav = (BottomNavigationView)mainActivity.findViewById(bottomNavId);
         if (bottomNav != null) {
            bottomNav.setVisibility(View.GONE);
         }

      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_token_management, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      ((AppCompatTextView)this.findCachedView(R.id.createNewToken)).setOnClickListener(new TokenManagementClickListener(0, this));
      ((AppCompatTextView)this.findCachedView(R.id.manageMyTokens)).setOnClickListener(new TokenManagementClickListener(1, this));
      ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new TokenManagementClickListener(2, this));
   }

   /**
    * Returns the cached view for an id, or on a miss looks it up under the root view and stores
    * the result, even a null one. When there is no root view it returns null without storing
    * anything.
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
