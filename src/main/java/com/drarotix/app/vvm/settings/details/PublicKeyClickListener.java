/*
 * Handles the two buttons of SettingsPublicKeyFragment, chosen by the id given at construction. Id
 * 0 goes back through the activity, and id 1 copies the shown public key to the clipboard and
 * confirms with a toast.
 */
package com.drarotix.app.vvm.settings.details;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FragmentUtilsKt;

public final class PublicKeyClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled; any other value makes onClick throw a NullPointerException.
     */
    public final int id;
    /**
     * Must be a SettingsPublicKeyFragment, since onClick casts it unchecked; a missing activity in
     * the back branch also throws a NullPointerException.
     */
    public final Object owner;

    public PublicKeyClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        int id = this.id;
        if (id != 0) {
            if (id != 1) {
                throw null;
            } else {
                SettingsPublicKeyFragment fragment = (SettingsPublicKeyFragment) this.owner;
                TextView publicKeyText = (TextView) fragment.findCachedView(R.id.lblPublicKey);
                Intrinsics.checkNotNullExpressionValue(publicKeyText, "lblPublicKey");
                FragmentUtilsKt.copyToClipboard(fragment, publicKeyText.getText().toString());
                // The copy has already happened when a null context throws here, so the clipboard
                // holds the key but no toast is shown.
                Context context = ((SettingsPublicKeyFragment) this.owner).getContext();
                if (context != null) {
                    Toast.makeText(context, ((SettingsPublicKeyFragment) this.owner).getString(R.string.copied_address), Toast.LENGTH_SHORT).show();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            ComponentActivity activity = ((SettingsPublicKeyFragment) this.owner).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
