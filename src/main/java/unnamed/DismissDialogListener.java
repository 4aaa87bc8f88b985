/*
 * Closes the clicked dialog and clears the activity's versionDialog reference, so the activity
 * stops holding the dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.drarotix.app.vvm.host.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.versionDialog = null;
    }
}
