/*
 * Handles clicks for the confirm screen's cancel, back and title views, which differ only in the
 * index they pass. For indexes 0, 1 and 2 the handler asks the fragment's current activity to go
 * back, and it does nothing when the fragment has no activity.
 */
package com.drarotix.app.vvm.token.management;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class TokenMintBurnConfirmClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every handled branch casts target to
     * TokenMintBurnConfirmFragment, so target must be one.
     */
    public final int index;
    public final Object target;

    public TokenMintBurnConfirmClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        if (index != 0) {
            if (index != 1) {
                if (index == 2) {
                    ComponentActivity activity = ((TokenMintBurnConfirmFragment) this.target).getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                        return;
                    }
                    return;
                }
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
