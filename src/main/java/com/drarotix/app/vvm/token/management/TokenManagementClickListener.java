/*
 * Routes the token management screen's three controls by kind: 0 opens the token issue screen, 1
 * opens the mint and burn screen, and 2 goes back through the activity. The target must be a
 * TokenManagementFragment.
 */
package com.drarotix.app.vvm.token.management;

import android.view.View;

import androidx.activity.ComponentActivity;

import androidx.navigation.Navigation;
import com.drarotix.bit.R;


public final class TokenManagementClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public TokenManagementClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int which = this.kind;
      if (which != 0) {
         if (which != 1) {
            if (which != 2) {
               // Any other kind throws a NullPointerException.
               throw null;
            } else {
               ComponentActivity activity = ((TokenManagementFragment)this.target).getActivity();
               if (activity != null) {
                  activity.onBackPressed();
               }

            }
         } else {
            int destination = R.id.action_tokenManagementFragment_to_tokenMintBurnFragment;
            // requireView throws IllegalStateException if the fragment's view is gone, whereas the
            // back path simply does nothing when the activity is null.
            Navigation.findNavController(((TokenManagementFragment)this.target).requireView()).navigate(destination, null, null);
         }
      } else {
         int destination = R.id.action_tokenManagementFragment_to_tokenIssueFragment;
         Navigation.findNavController(((TokenManagementFragment)this.target).requireView()).navigate(destination, null, null);
      }

   }
}
