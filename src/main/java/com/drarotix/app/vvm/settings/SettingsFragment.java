/*
 * Shows the settings menu. When its view is created, it hides the host activity's bottom
 * navigation bar, wires the close button to the activity's back action, and gives each menu row a
 * shared SettingsNavClickListener that navigates to the matching detail screen. Views are looked
 * up through findCachedView, whose map is emptied in onDestroyView so that a recreated view is
 * searched afresh. A touch listener on the stub counts quick taps in lastTapTime and tapCount.
 * These fields belong to the fragment instance, so they outlive a view recreation, and at the
 * tenth tap two hidden rows become visible.
 */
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

public final class SettingsFragment extends BaseFragment {
   
   /**
    * Maps a view id to the view found for it under the current root. It is created lazily by
    * findCachedView and is emptied, not dropped, when the view is destroyed.
    */
   public HashMap viewCache;
   
   /**
    * Start time in milliseconds of the current tap sequence. Zero means no sequence has started,
    * and the value only moves when a sequence restarts, so the window always counts from the first
    * tap.
    */
   public long lastTapTime;
   
   /**
    * Number of taps in the current sequence. It keeps rising past ten, but the reveal happens only
    * on the exact tenth tap.
    */
   public int tapCount;
   
   @Override
   public void clearViewCache() {
      if(viewCache != null) {
         viewCache.clear();
      } 
   }
   
   /**
    * Returns the view with the given id under getView() and remembers each lookup so repeated
    * calls skip findViewById. It returns null while the fragment has no view. A null lookup is
    * stored too, but a stored null reads as a miss, so it is searched again next time.
    */
   public View findCachedView(int id) {
      if(viewCache == null) {
         viewCache = new HashMap();
      } 
      View view = (View)viewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = getView();
         if(root == null) {
            return null;
         } 
         view = root.findViewById(id);
         viewCache.put(Integer.valueOf(id), view);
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
      // The cache is cleared once the view is torn down, so no view from the old hierarchy is
      // handed out after a new one is inflated.
      clearViewCache();
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      final Activity activity = getActivity();
      if(activity != null) {
         // The bottom bar belongs to the host activity, so it is looked up there. With no activity
         // or no such view, the bar is left as it is.
         final BottomNavigationView bottomNavView = (BottomNavigationView)activity.findViewById(R.id.bottomNavView);
         if(bottomNavView != null) {
            bottomNavView.setVisibility(View.GONE);
         } 
      } 
      final ImageView dismissButton = (ImageView)this.findCachedView(R.id.dismissButton);
      dismissButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ComponentActivity hostActivity = SettingsFragment.this.getActivity();
            if(hostActivity != null) {
               // Closing goes through the activity's back handling rather than a navigation
               // action, so it returns to whatever screen lies below.
               hostActivity.onBackPressed();
            }
         }
      });
      final LinearLayout aboutLayout = (LinearLayout)this.findCachedView(R.id.aboutLayout);
      // Each row gets one of the shared listener instances, and that instance's id alone decides
      // the destination, so swapping these assignments sends a row elsewhere.
      aboutLayout.setOnClickListener(SettingsNavClickListener.aboutItem);
      final LinearLayout privateKeyLayout = (LinearLayout)this.findCachedView(R.id.privateKeyLayout);
      privateKeyLayout.setOnClickListener(SettingsNavClickListener.privateKeyItem);
      final LinearLayout addressLayout = (LinearLayout)this.findCachedView(R.id.addressLayout);
      addressLayout.setOnClickListener(SettingsNavClickListener.addressItem);
      final LinearLayout communityLayout = (LinearLayout)this.findCachedView(R.id.communityLayout);
      communityLayout.setOnClickListener(SettingsNavClickListener.communityItem);
      final LinearLayout faqLayout = (LinearLayout)this.findCachedView(R.id.faqLayout);
      faqLayout.setOnClickListener(SettingsNavClickListener.faqItem);
      final LinearLayout languageLayout = (LinearLayout)this.findCachedView(R.id.languageLayout);
      languageLayout.setOnClickListener(SettingsNavClickListener.languageItem);
      final LinearLayout entryPointLayout = (LinearLayout)this.findCachedView(R.id.entryPointLayout);
      entryPointLayout.setOnClickListener(SettingsNavClickListener.entryPointItem);
      final LinearLayout referralLayout = (LinearLayout)this.findCachedView(R.id.referralLayout);
      referralLayout.setOnClickListener(SettingsNavClickListener.referralItem);
      // Ten taps on the stub, each within 2.5 seconds of the first, reveal the hidden entry point and referral items.
      this.findCachedView(R.id.stub).setOnTouchListener(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View v, MotionEvent event) {
            Intrinsics.checkNotNullExpressionValue(event, "event");
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
               long now = System.currentTimeMillis();
               long lastTap = SettingsFragment.this.lastTapTime;
               // A tap starts a new sequence when none is running or when more than 2500 ms have
               // passed since the first tap. For example, taps at 0, 800 and 2400 ms count 1, 2
               // and 3, while a tap at 2600 ms resets the count to 1 and moves the start.
               if(lastTap == 0L || now - lastTap > 2500) {
                  SettingsFragment.this.lastTapTime = now;
                  SettingsFragment.this.tapCount = 1;
               } else {
                  SettingsFragment.this.tapCount++;
               } 
               if(SettingsFragment.this.tapCount == 10) {
                  LinearLayout entryPointView = (LinearLayout)SettingsFragment.this.findCachedView(R.id.entryPointLayout);
                  Intrinsics.checkNotNullExpressionValue(entryPointView, "entryPointLayout");
                  entryPointView.setVisibility(View.VISIBLE);
                  LinearLayout referralView = (LinearLayout)SettingsFragment.this.findCachedView(R.id.referralLayout);
                  Intrinsics.checkNotNullExpressionValue(referralView, "referralLayout");
                  referralView.setVisibility(View.VISIBLE);
               } 
               // Only ACTION_DOWN is consumed and counted. Returning false for other actions lets
               // moves and ups pass on, and it keeps one tap from counting twice.
               return true;
            } else {
               return false;
            } 
         }
      });
   }
}
