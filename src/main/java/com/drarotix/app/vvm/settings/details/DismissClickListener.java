package com.drarotix.app.vvm.settings.details;

import android.content.DialogInterface;

/**
 * Stateless cancel handler that only dismisses the dialog; dialog is shared as a single instance.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
