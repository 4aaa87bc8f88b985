/*
 * Sends the welcome screen's two buttons to their next screens: action 0 navigates to new-wallet
 * creation and action 1 to the private-key login, using the navigation controller found from the
 * target view.
 */
package com.drarotix.app.vvm.login;

import android.view.View;

import androidx.navigation.Navigation;

import com.drarotix.bit.R;

public final class WalletChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public WalletChoiceClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int which = this.action;
        if (which == 0) {
            Navigation.findNavController((View) this.target).navigate(R.id.action_welcomeFragment_to_newWalletFragment);
        } else if (which == 1) {
            Navigation.findNavController((View) this.target).navigate(R.id.action_welcomeFragment_to_privateKeyLoginFragment);
        } else {
            // Any other action number throws.
            throw null;
        }
    }
}
