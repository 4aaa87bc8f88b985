/*
 * Stateless click listener that opens the settings screen through the navigation controller found
 * from the clicked view.
 */
package com.drarotix.app.vvm.transfer;

import android.view.View;

import androidx.navigation.Navigation;

import com.drarotix.bit.R;

public final class SettingsNavigationListener implements View.OnClickListener {
    /**
     * One shared instance is enough, since onClick keeps no state.
     */
    public static final SettingsNavigationListener INSTANCE = new SettingsNavigationListener();

    @Override
    public final void onClick(View view) {
        // Opens the settings screen.
        Navigation.findNavController(view).navigate(R.id.action_transferFragment_to_settingsFragment, null, null);
    }
}
