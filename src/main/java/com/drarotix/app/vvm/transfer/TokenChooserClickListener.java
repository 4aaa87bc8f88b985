package com.drarotix.app.vvm.transfer;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Click handler whose action is chosen by the int passed in; the object must be a
 * TokenChooserFragment.
 */
public final class TokenChooserClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    public TokenChooserClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Case 0 (back button) and case 1 (title) both just perform a back press on the host
        // activity.
        if (action == 0) {
            ComponentActivity activity = ((TokenChooserFragment) this.fragment).getActivity();
            if (activity != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        } else if (action != 1) {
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
