/*
 * Provides eight shared click listeners, one per settings row, each holding a fixed id that
 * onClick maps to a navigation action leaving the settings screen. The instances keep no per-view
 * state, so the same object can serve any view, and the navigation controller is found from the
 * clicked view itself.
 */
package com.drarotix.app.vvm.settings;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;
import com.drarotix.bit.R;


public final class SettingsNavClickListener implements View.OnClickListener {
   public static final SettingsNavClickListener aboutItem = new SettingsNavClickListener(0);
   public static final SettingsNavClickListener privateKeyItem = new SettingsNavClickListener(1);
   public static final SettingsNavClickListener addressItem = new SettingsNavClickListener(2);
   public static final SettingsNavClickListener communityItem = new SettingsNavClickListener(3);
   public static final SettingsNavClickListener faqItem = new SettingsNavClickListener(4);
   public static final SettingsNavClickListener languageItem = new SettingsNavClickListener(5);
   public static final SettingsNavClickListener entryPointItem = new SettingsNavClickListener(6);
   public static final SettingsNavClickListener referralItem = new SettingsNavClickListener(7);
   /**
    * Selects the branch in onClick: 0 about, 1 keys, 2 public key, 3 community, 4 FAQ, 5 language,
    * 6 entry point, 7 referral.
    */
   public final int id;
   
   public SettingsNavClickListener(int id) {
      this.id = id;
   }
   
   @Override
   public void onClick(View it) {
      // findNavController walks up from the clicked view, so the view must sit inside a navigation
      // host, or the call throws.
      switch(id) {
         case  0:
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_settingsAboutAppFragment, null, null);
            return;
         case  1:
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_settingsKeysFragment, null, null);
            return;
         case  2:
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_settingsPublicKeyFragment, null, null);
            return;
         case  3:
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_settingsCommunityFragment, null, null);
            return;
         case  4:
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_faqFragment, null, null);
            return;
         case  5:
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_settingsLanguageFragment, null, null);
            return;
         case  6:
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_settingsEntryPointFragment, null, null);
            return;
         case  7:
            // Only the referral route carries arguments: a one-entry bundle, built from a Kotlin
            // pair, that maps ENABLE_BACK_BUTTON to true.
            kotlin.Pair[] pairs = new kotlin.Pair[1];
            Boolean enabled = Boolean.TRUE;
            pairs[0] = new kotlin.Pair<>("ENABLE_BACK_BUTTON", enabled);
            Bundle bundle = BundleKt.bundleOf(pairs);
            Navigation.findNavController(it).navigate(R.id.action_settingsFragment_to_referralFragment, bundle, null);
            return;
         // Any id outside 0 to 7 ends here, and throwing null raises a NullPointerException.
         default:throw null;
      } 
   }
}
