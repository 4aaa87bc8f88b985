/*
 * Handles a click on a view of MiningTokenChooserFragment, which is passed in as the target, using
 * the type code the listener was built with.
 */
package com.drarotix.app.vvm.main;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View it) {
        // Types 0 and 1, used for the back button and the title, both close the screen through the
        // activity's back press; nothing happens when the fragment has no activity.
        switch(this.type) {
            case 0: {
                ComponentActivity activity = ((MiningTokenChooserFragment)this.target).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                return;
            }
            case 1: {
                ComponentActivity activity = ((MiningTokenChooserFragment)this.target).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                return;
            }
            default:
                throw null;
        }
    }

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
