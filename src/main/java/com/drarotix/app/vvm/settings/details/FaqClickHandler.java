package com.drarotix.app.vvm.settings.details;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

/**
 * Click listener of the static settings screens (FAQ, about the app, community). Owner must be
 * a fragment, or the cast throws ClassCastException.
 */
public final class FaqClickHandler implements View.OnClickListener {
    public final int clickId;
    public final Object owner;

    public FaqClickHandler(int clickId, Object owner) {
        this.clickId = clickId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int clickId = this.clickId;
        ComponentActivity activity = null;
        if (clickId == 0) {
            activity = ((Fragment) this.owner).getActivity();
        }
        else if (clickId == 1) {
            activity = ((Fragment) this.owner).getActivity();
        }
        else {
            // Any id other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        // The dismiss button (0) presses back twice, the back button (1) once.
        if (clickId == 0) {
            if (activity != null) {
                activity.onBackPressed();
            }
            // Read again after the first press, since that press may detach the fragment.
            // getActivity() then returns null and the second press is skipped.
            activity = ((Fragment) this.owner).getActivity();
        }
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
