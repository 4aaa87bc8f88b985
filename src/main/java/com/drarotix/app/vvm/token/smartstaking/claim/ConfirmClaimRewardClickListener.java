/*
 * Leaves the confirm-claim screen by calling onBackPressed on the fragment's activity, if the
 * fragment is still attached. Indices 0, 1 and 2 act alike, and any other index throws on click.
 */
package com.drarotix.app.vvm.token.smartstaking.claim;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class ConfirmClaimRewardClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Held as Object and cast on every click, so passing anything other than a
     * ConfirmClaimRewardFragment fails only when the view is clicked.
     */
    public final Object fragment;

    @Override
    public final void onClick(View v) {
        switch(index) {
            case 0:
                ComponentActivity activity = ((ConfirmClaimRewardFragment)fragment).getActivity();
                if(activity != null)
                    activity.onBackPressed();
                break;
            case 1:
                activity = ((ConfirmClaimRewardFragment)fragment).getActivity();
                if(activity != null)
                    activity.onBackPressed();
                break;
            case 2:
                activity = ((ConfirmClaimRewardFragment)fragment).getActivity();
                if(activity != null)
                    activity.onBackPressed();
                break;
            default:
                throw null;
        }
    }

    public ConfirmClaimRewardClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }
}
