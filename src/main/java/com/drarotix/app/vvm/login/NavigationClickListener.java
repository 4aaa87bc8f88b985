/*
 * Routes the two start-screen buttons by the int id given at construction. Id 0 opens the
 * new-wallet screen and id 1 the private-key login, each through StartFragment.navigateFragment
 * with the NavController found from the clicked view.
 */
package com.drarotix.app.vvm.login;

import android.view.View;

import androidx.navigation.NavController;

import androidx.navigation.Navigation;
import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 and 1 are handled, and any other value makes onClick
     * throw a NullPointerException.
     */
    public final int id;
    /**
     * Must be a StartFragment, since onClick casts it without a check.
     */
    public final Object owner;

    public NavigationClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        int which = this.id;
        if (which != 0) {
            if (which != 1) {
                throw null;
            } else {
                StartFragment fragment = (StartFragment) this.owner;
                NavController navController = Navigation.findNavController(it);
                Intrinsics.checkNotNullExpressionValue(navController, "Navigation.findNavController(it)");
                StartFragment.navigateFragment(fragment, navController, R.id.action_startFragment_to_privateKeyLoginFragment);
            }
        } else {
            StartFragment fragment = (StartFragment) this.owner;
            NavController navController = Navigation.findNavController(it);
            Intrinsics.checkNotNullExpressionValue(navController, "Navigation.findNavController(it)");
            StartFragment.navigateFragment(fragment, navController, R.id.action_startFragment_to_newWalletFragment);
        }
    }
}
