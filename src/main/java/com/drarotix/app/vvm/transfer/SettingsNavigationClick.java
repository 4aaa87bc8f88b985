package com.drarotix.app.vvm.transfer;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Click handler whose action is chosen by the int passed in; the object must be a
 * TokenChooserFragment.
 */
public final class SettingsNavigationClick implements View.OnClickListener {
    public final int $switch_field;
    public final Object fragment;

    public SettingsNavigationClick(int i, Object obj) {
        this.$switch_field = i;
        this.fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$switch_field;
        // Case 0 (back button) and case 1 (title) both just perform a back press on the host
        // activity.
        if (i == 0) {
            ComponentActivity activity = ((TokenChooserFragment) this.fragment).getActivity();
            if (activity != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        } else if (i != 1) {
            // Any value other than 0 or 1 throws here.
            throw null;
        } else {
            ComponentActivity activity = ((TokenChooserFragment) this.fragment).getActivity();
            if (activity != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }
}
