package com.drarotix.app.vvm.token.management;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * One listener class serves several views, and index selects the action. The target must be a
 * TokenMintBurnConfirmFragment, or the cast throws.
 */
public final class ClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0, 1 and 2 (cancel, back and title) all go back through the activity. The action
        // is skipped when the fragment is detached.
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ComponentActivity activity = ((TokenMintBurnConfirmFragment) this.target).getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                        return;
                    }
                    return;
                }
                // Any index outside 0 to 2 throws a NullPointerException.
                throw null;
            }
            ComponentActivity activity = ((TokenMintBurnConfirmFragment) this.target).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            ComponentActivity activity = ((TokenMintBurnConfirmFragment) this.target).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
