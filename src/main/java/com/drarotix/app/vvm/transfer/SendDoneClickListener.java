/*
 * Handles clicks on the send-done screen: action codes 0 and 1 both make the host activity perform
 * a back press, ignored when there is no activity, and any other code throws a
 * NullPointerException.
 */
package com.drarotix.app.vvm.transfer;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class SendDoneClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ComponentActivity activity = ((SendDoneFragment)this.target).getActivity();
                if(activity != null) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            case 1: {
                ComponentActivity activity = ((SendDoneFragment)this.target).getActivity();
                if(activity != null) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            default:
                throw null;
        }

    }

    /**
     * target must be a SendDoneFragment. It is cast only when a click arrives, so a wrong target
     * fails then.
     */
    public SendDoneClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
