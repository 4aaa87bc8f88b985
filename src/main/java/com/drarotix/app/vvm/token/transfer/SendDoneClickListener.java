/*
 * Handles the two clickable views on the transfer completion screen; both indices send the hosting
 * activity back, and the fragment is cast to SendDoneFragment at click time.
 */
package com.drarotix.app.vvm.token.transfer;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class SendDoneClickListener implements View.OnClickListener {
    /**
     * @param index The index identifying the View.
     */
    public SendDoneClickListener(int index, Object fragment) {
        // Only 0 (back button) and 1 (title) are handled; any other index throws
        // NullPointerException in onClick.
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * @param view the clicked View.
     */
    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                ComponentActivity activity = ((SendDoneFragment) fragment).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 1: {
                ComponentActivity activity = ((SendDoneFragment) fragment).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            default:
                throw null;
        }
    }

    public final int index;

    public final Object fragment;
}
