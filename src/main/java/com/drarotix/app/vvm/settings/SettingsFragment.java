package com.drarotix.app.vvm.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

import com.drarotix.bit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Settings screen that routes each row to its detail screen and keeps a tap counter for revealing
 * two hidden rows.
 */
public final class SettingsFragment extends BaseFragment {
   
   public HashMap _$_findViewCache;
   
   /**
    * Time of the first tap in the current run, in epoch milliseconds; zero means no run has
    * started.
    */
   public long lastTapTime;
   
   public int tapCount;
   
   @Override
   public void clearViewCache() {
      if(_$_findViewCache != null) {
         _$_findViewCache.clear();
      } 
   }
   
   /**
    * Looks a view up once under the root view and caches it by id, cache misses included; returns
    * null while there is no root view.
    */
   public View _$_findCachedViewById(int i) {
      if(_$_findViewCache == null) {
         _$_findViewCache = (HashMap)(new HashMap());
      } 
      View view = (View)_$_findViewCache.get(Integer.valueOf(i));
      if(view == null) {
         View root = getView();
         if(root == null) {
            return null;
         } 
         view = root.findViewById(i);
         // A null result is cached too, so an id absent from the layout is looked up on every
         // later call.
         _$_findViewCache.put(Integer.valueOf(i), view);
      } 
      return view;
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_settings, container, false);
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here drops references to the destroyed view tree so a recreated view is looked up
      // again.
      clearViewCache();
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      final Activity activity = getActivity();
      if(activity != null) {
         // The bottom navigation belongs to the host activity, so it is hidden there and not in
         // this layout.
         final BottomNavigationView bottomNavView = (BottomNavigationView)activity.findViewById(R.id.bottomNavView);
         if(bottomNavView != null) {
            ((View)bottomNavView).setVisibility(View.GONE);
         } 
      } 
      final ImageView dismissButton = (ImageView)this._$_findCachedViewById(R.id.dismissButton);
      dismissButton.setOnClickListener((android.view.View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ComponentActivity hostActivity = SettingsFragment.this.getActivity();
            if(hostActivity != null) {
               hostActivity.onBackPressed();
            }
         }
      }
      ));
      final LinearLayout aboutLayout = (LinearLayout)this._$_findCachedViewById(R.id.aboutLayout);
      aboutLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.aboutItem);
      final LinearLayout privateKeyLayout = (LinearLayout)this._$_findCachedViewById(R.id.privateKeyLayout);
      privateKeyLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.privateKeyItem);
      final LinearLayout addressLayout = (LinearLayout)this._$_findCachedViewById(R.id.addressLayout);
      addressLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.addressItem);
      final LinearLayout communityLayout = (LinearLayout)this._$_findCachedViewById(R.id.communityLayout);
      communityLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.communityItem);
      final LinearLayout faqLayout = (LinearLayout)this._$_findCachedViewById(R.id.faqLayout);
      faqLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.faqItem);
      final LinearLayout languageLayout = (LinearLayout)this._$_findCachedViewById(R.id.languageLayout);
      languageLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.languageItem);
      final LinearLayout entryPointLayout = (LinearLayout)this._$_findCachedViewById(R.id.entryPointLayout);
      entryPointLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.entryPointItem);
      final LinearLayout referralLayout = (LinearLayout)this._$_findCachedViewById(R.id.referralLayout);
      referralLayout.setOnClickListener((android.view.View.OnClickListener)SettingsNavClickListener.referralItem);
      // Ten taps on the stub, each within 2.5 seconds of the first, reveal the hidden entry point and referral items.
      this._$_findCachedViewById(R.id.stub).setOnTouchListener((android.view.View.OnTouchListener)(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View v, MotionEvent event) {
            Intrinsics.checkNotNullExpressionValue(event, "event");
            // Only ACTION_DOWN counts as a tap; other actions return false and are not consumed.
            if(event.getAction() == 0) {
               long now = System.currentTimeMillis();
               long lastTap = SettingsFragment.this.lastTapTime;
               // The 2.5 second window is measured from the first tap of the run, not the previous
               // tap, so ten quick taps must all fit inside 2500 ms.
               if(lastTap == 0L || now - lastTap > 2500) {
                  SettingsFragment.this.lastTapTime = now;
                  SettingsFragment.this.tapCount = 1;
               } else {
                  SettingsFragment.this.tapCount++;
               } 
               // The rows are revealed only when the count hits exactly 10; further taps in the
               // same run do nothing more.
               if(SettingsFragment.this.tapCount == 10) {
                  LinearLayout entryPointView = (LinearLayout)SettingsFragment.this._$_findCachedViewById(R.id.entryPointLayout);
                  Intrinsics.checkNotNullExpressionValue(entryPointView, "entryPointLayout");
                  // Zero is View.VISIBLE.
                  entryPointView.setVisibility(0);
                  LinearLayout referralView = (LinearLayout)SettingsFragment.this._$_findCachedViewById(R.id.referralLayout);
                  Intrinsics.checkNotNullExpressionValue(referralView, "referralLayout");
                  referralView.setVisibility(0);
               } 
               return true;
            } else {
               return false;
            } 
         }
      }
      ));
   }
}
