/*
 * Handles the two buttons of SettingsSecretKeyFragment by id. Id 0 goes back through the activity
 * and does nothing when there is none; id 1 copies the secret-key field to the clipboard and shows
 * a toast.
 */
package com.drarotix.app.vvm.settings.details;

import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FragmentUtilsKt;

public final class SecretKeyClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Must be a SettingsSecretKeyFragment, since onClick casts it unchecked; any id other than 0
     * or 1 throws a NullPointerException.
     */
    public final Object owner;

    public SecretKeyClickListener(int id, Object owner) {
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
                SettingsSecretKeyFragment fragment = (SettingsSecretKeyFragment) this.owner;
                AppCompatEditText secretKeyText = (AppCompatEditText) fragment.findCachedView(R.id.lblSecretKey);
                Intrinsics.checkNotNullExpressionValue(secretKeyText, "lblSecretKey");
                // Copies the field's current text, so an edit made in the editable field is what
                // reaches the clipboard, not necessarily the stored key.
                FragmentUtilsKt.copyToClipboard(fragment, String.valueOf(secretKeyText.getText()));
                Toast.makeText(((SettingsSecretKeyFragment) this.owner).getContext(), ((SettingsSecretKeyFragment) this.owner).getString(R.string.copied_private_key), Toast.LENGTH_SHORT).show();
            }
        } else {
            ComponentActivity activity = ((SettingsSecretKeyFragment) this.owner).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
