/*
 * Chooses between two navigation actions from the home screen by an integer kind, with one shared
 * instance per kind: kind 0 opens settings and kind 1 opens buy.
 */
package com.drarotix.app.vvm.home;

import android.view.View;

import androidx.navigation.Navigation;
import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavClickListener implements View.OnClickListener {
    public static final NavClickListener settingsClick = new NavClickListener(0);
    public static final NavClickListener buyClick = new NavClickListener(1);
    /**
     * Picks the branch in onClick; only 0 and 1 are handled.
     */
    public final int kind;

    public NavClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            // Any other kind throws a NullPointerException on click.
            default: {
                throw null;
            }
            case 1: {
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                Navigation.findNavController(view).navigate(R.id.action_homeFragment_to_buyFragment);
                break;
            }
            case 0: {
                Navigation.findNavController(view).navigate(R.id.action_homeFragment_to_settingsFragment, null, null);
                break;
            }
        }
    }
}
