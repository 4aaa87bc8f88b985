/*
 * Handles the two header buttons of the language settings screen by picking an action from the
 * kind given at construction. It acts on the target, which must be a SettingsLanguageFragment or
 * the cast fails, and kind 1 goes back once.
 */
package com.drarotix.app.vvm.settings.details.language;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class SettingsLanguageClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public SettingsLanguageClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int which = this.kind;
      if (which != 0) {
         if (which != 1) {
            // Any kind other than 0 or 1 ends in a NullPointerException, since throwing null does
            // so.
            throw null;
         } else {
            ComponentActivity activity = ((SettingsLanguageFragment)this.target).getActivity();
            if (activity != null) {
               activity.onBackPressed();
            }

         }
      } else {
         // The dismiss button steps back twice.
         ComponentActivity activity = ((SettingsLanguageFragment)this.target).getActivity();
         if (activity != null) {
            activity.onBackPressed();
         }

         // The activity is fetched and null-checked again, because after the first back step the
         // fragment may no longer be attached.
         activity = ((SettingsLanguageFragment)this.target).getActivity();
         if (activity != null) {
            activity.onBackPressed();
         }

      }
   }
}
