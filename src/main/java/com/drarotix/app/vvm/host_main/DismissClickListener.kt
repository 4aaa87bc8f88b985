/*
 * Dismisses whichever dialog's button was pressed; one shared singleton serves as the listener.
 */
package com.drarotix.app.vvm.host_main

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
