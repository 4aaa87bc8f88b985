/*
 * Handles the dismiss and paste image buttons of the login screen with one listener class, which
 * picks its behaviour from the action number it is built with. It reaches the fragment's views
 * through the target passed in. Action 0 asks the host activity to go back, which reaches the back
 * callback that LoginFragment registers. Action 1 copies clipboard text into the key input.
 */
package com.drarotix.app.vvm.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.drarotix.bit.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 means back and 1 means paste; onClick throws for any other value.
     */
    public final int action;
    /**
     * Cast to LoginFragment on every click, so it must be one.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int which = this.action;
        if (which != 0) {
            Object noClipboard = null;
            if (which == 1) {
                Context context = ((LoginFragment) this.target).getContext();
                // A fragment with no context yields no clipboard, and the click then does nothing.
                ClipboardManager clipboardManager = (ClipboardManager) (context != null ? context.getSystemService(Context.CLIPBOARD_SERVICE) : noClipboard);
                if (clipboardManager != null) {
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    if (primaryClip != null) {
                        // Only the first clip item is read, and only its text; an item without
                        // text leaves the input unchanged.
                        ClipData.Item item = primaryClip.getItemAt(0);
                        if (item != null) {
                            CharSequence clipText = item.getText();
                            if (clipText != null) {
                                ((GradientEditText) ((LoginFragment) this.target).findCachedViewById(R.id.privateKeyInputText)).setText(clipText.toString());
                            }
                        }
                    }
                }
            } else {
                throw null;
            }
        } else {
            // getActivity is null when the fragment is not attached, and the click is then
            // ignored.
            ComponentActivity activity = ((LoginFragment) this.target).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
