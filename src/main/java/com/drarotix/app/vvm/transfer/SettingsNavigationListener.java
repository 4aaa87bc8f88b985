package com.drarotix.app.vvm.transfer;

import android.view.View;

import com.drarotix.bit.R;

import unnamed.ViewUtils;

/**
 * Stateless click handler, so one shared instance serves every button.
 */
public final class SettingsNavigationListener implements View.OnClickListener {
    public static final SettingsNavigationListener INSTANCE = new SettingsNavigationListener();

    @Override
    public final void onClick(View view) {
        // Opens the settings screen.
        ViewUtils.findNavController(view).navigate(R.id.action_transferFragment_to_settingsFragment, null, null);
    }
}
