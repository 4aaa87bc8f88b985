/*
 * Handles clicks on the transaction result screen's buttons. Kinds 0 and 1 act alike: both leave
 * this screen and go to the mint and burn screen, and the target must be a
 * TransactionResponseFragment.
 */
package com.drarotix.app.vvm.token;

import android.view.View;

import androidx.navigation.Navigation;
import com.drarotix.bit.R;


public final class TransactionResponseClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public TransactionResponseClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int which = this.kind;
      switch (which) {
         case 0:
            // The inclusive pop removes the result screen from the back stack before navigating,
            // so a later back step does not return to it. requireView throws IllegalStateException
            // if the fragment has no view.
            Navigation.findNavController(((TransactionResponseFragment)this.target).requireView()).popBackStack(R.id.transactionResponseFragment, true);
            Navigation.findNavController(((TransactionResponseFragment)this.target).requireView()).navigate(R.id.tokenMintBurnFragment, null, null);
            break;
         case 1:
            Navigation.findNavController(((TransactionResponseFragment)this.target).requireView()).popBackStack(R.id.transactionResponseFragment, true);
            Navigation.findNavController(((TransactionResponseFragment)this.target).requireView()).navigate(R.id.tokenMintBurnFragment, null, null);
            break;
         default:
            // Any other kind throws a NullPointerException.
            throw null;
      }

   }

}
