package com.drarotix.app.vvm.token.smartstaking;

import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class covers three actions. Action 0 hides the pager and reloads providers and
 * validators (the pager shows again when they arrive). Actions 1 (back button) and 2 (title)
 * both go back. fragment must be a SmartStakingFragment, or the cast fails.
 */
public final class SmartStakingClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    public SmartStakingClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    // Any other action code ends here in a NullPointerException.
                    throw null;
                } else {
                    ComponentActivity activity = ((SmartStakingFragment)this.fragment).getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }

                }
            } else {
                ComponentActivity activity = ((SmartStakingFragment)this.fragment).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

            }
        } else {
            // Validators are reloaded after the providers, so the observer in SmartStakingFragment
            // recomputes the tab counts once they arrive.
            FrameLayout pagerLayout = (FrameLayout)((SmartStakingFragment)this.fragment).findCachedView(R.id.pagerLayout);
            Intrinsics.checkNotNullExpressionValue(pagerLayout, "pagerLayout");
            pagerLayout.setVisibility(View.GONE);
            ((SmartStakingFragment)this.fragment).getViewModel().loadStakeProvidersData();
            ((SmartStakingFragment)this.fragment).getViewModel().loadValidators();
        }

    }
}
