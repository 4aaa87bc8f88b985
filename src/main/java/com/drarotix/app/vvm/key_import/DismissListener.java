/*
 * Shared stateless click listener that dismisses the dialog it is attached to, whatever button
 * index it receives.
 */
package com.drarotix.app.vvm.key_import;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
    }
}
