/*
 * Handles the chooser screen's back button and title as kinds 0 and 1. Both take one back step
 * through the host activity if the fragment is attached, and the target must be a
 * TokenMintBurnChooserFragment.
 */
package com.drarotix.app.vvm.token.management;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class TokenMintBurnChooserClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public TokenMintBurnChooserClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int which = this.kind;
      if (which != 0) {
         if (which != 1) {
            // Any other kind throws a NullPointerException.
            throw null;
         } else {
            ComponentActivity activity = ((TokenMintBurnChooserFragment)this.target).getActivity();
            if (activity != null) {
               activity.onBackPressed();
            }

         }
      } else {
         ComponentActivity activity = ((TokenMintBurnChooserFragment)this.target).getActivity();
         if (activity != null) {
            activity.onBackPressed();
         }

      }
   }
}
