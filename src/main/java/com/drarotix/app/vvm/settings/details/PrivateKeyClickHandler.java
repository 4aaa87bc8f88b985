/*
 * Routes every click of the private-key settings screen through one listener class, picking the
 * action by the id given at construction: 0 and 1 go back, 2 copies the shown key, 3 reveals the
 * import form, 4 pastes the clipboard into the key input, and 5 checks the typed key and asks for
 * confirmation. The owner is cast to SettingsPrivateKeyFragment on each use, so any other owner
 * throws ClassCastException. Views come from the fragment's findCachedView, so they can only be
 * found while the fragment's view exists.
 */
package com.drarotix.app.vvm.settings.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AlertDialogFragment;
import unnamed.FragmentUtilsKt;
import kotlin.text.StringsKt;

public final class PrivateKeyClickHandler implements View.OnClickListener {
    /**
     * Set once per button in SettingsPrivateKeyFragment.onViewCreated and fixed for the listener's
     * life.
     */
    public final int clickId;
    public final Object owner;

    public PrivateKeyClickHandler(int clickId, Object owner) {
        this.clickId = clickId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = null;
        switch (this.clickId) {
            case 0:
                // The dismiss button falls through and presses back twice.
            case 1:
                activity = ((SettingsPrivateKeyFragment) this.owner).getActivity();
                // The activity is fetched again after the first back press because that press may
                // detach the fragment; getActivity then returns null and the second press is
                // skipped.
                if (this.clickId == 0) {
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    activity = ((SettingsPrivateKeyFragment) this.owner).getActivity();
                }
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 2:
                SettingsPrivateKeyFragment fragment = (SettingsPrivateKeyFragment) this.owner;
                // Copies whatever the read-only key field shows at that moment, which onResume or
                // importKey filled in; an empty field copies an empty string.
                AppCompatTextView privateKeyText = (AppCompatTextView) fragment.findCachedView(R.id.privateKeyInputText);
                Intrinsics.checkNotNullExpressionValue(privateKeyText, "privateKeyInputText");
                FragmentUtilsKt.copyToClipboard(fragment, privateKeyText.getText().toString());
                FragmentUtilsKt.showToastResource((SettingsPrivateKeyFragment) this.owner, R.string.copied_private_key);
                return;

            case 3:
                TextView hintLabel = (AppCompatTextView) ((SettingsPrivateKeyFragment) this.owner)
                        .findCachedView(R.id.hintLabel);
                Intrinsics.checkNotNullExpressionValue(hintLabel, "hintLabel");
                // Only makes the import views visible; nothing in this class hides them again, so
                // repeated taps change nothing further.
                hintLabel.setVisibility(View.VISIBLE);
                LinearLayout inputLayout = (LinearLayout) ((SettingsPrivateKeyFragment) this.owner)
                        .findCachedView(R.id.inputLayout);
                Intrinsics.checkNotNullExpressionValue(inputLayout, "inputLayout");
                inputLayout.setVisibility(View.VISIBLE);
                TextView signInButton = (AppCompatTextView) ((SettingsPrivateKeyFragment) this.owner)
                        .findCachedView(R.id.signInButton);
                Intrinsics.checkNotNullExpressionValue(signInButton, "signInButton");
                signInButton.setVisibility(View.VISIBLE);
                LinearLayout warningLayout = (LinearLayout) ((SettingsPrivateKeyFragment) this.owner)
                        .findCachedView(R.id.warningLayout);
                Intrinsics.checkNotNullExpressionValue(warningLayout, "warningLayout");
                warningLayout.setVisibility(View.VISIBLE);
                return;
            case 4:
                Context context = ((SettingsPrivateKeyFragment) this.owner).getContext();
                ClipboardManager clipboard = (ClipboardManager) (context != null ? context.getSystemService(Context.CLIPBOARD_SERVICE) : null);

                CharSequence clipText = null;
                ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
                ClipData.Item item;
                // Only the first clip item's text is used; a null context, no clipboard service,
                // no clip or a non-text item leaves the input untouched.
                if (clip != null && (item = clip.getItemAt(0)) != null) {
                    clipText = item.getText();
                }

                if (clipText != null) {
                    ((AppCompatEditText) ((SettingsPrivateKeyFragment) this.owner)
                            .findCachedView(R.id.keyInputText)).setText(clipText.toString());
                    return;
                }
                return;

            case 5:
                // The keyboard is hidden first, whether or not the key then passes the check.
                FragmentUtilsKt.hideSoftKeyboard((SettingsPrivateKeyFragment) this.owner);
                AppCompatEditText keyInput = (AppCompatEditText) ((SettingsPrivateKeyFragment) this.owner)
                        .findCachedView(R.id.keyInputText);
                Intrinsics.checkNotNullExpressionValue(keyInput, "keyInputText");
                Editable editable = keyInput.getText();
                // A null Editable skips the check and shows nothing.
                if (editable != null) {
                    String privateKey = editable.toString();
                    if (privateKey != null) {
                        Intrinsics.checkNotNullParameter(privateKey, "secretKey");
                        // Accepts exactly 64 characters, or more when the key starts with "00".
                        boolean valid;
                        // Empty input is rejected before any length test, so it gets the same
                        // wrong-format toast.
                        if (privateKey.length() == 0) {
                            valid = false;
                        } else {
                            // For example, a 63-character key fails, a 66-character key starting
                            // with "00" passes, and a 66-character key starting with "ab" fails
                            // with the wrong-format toast.
                            valid = privateKey.length() == 64 || (privateKey.length() >= 64 && StringsKt.startsWith(privateKey, "00", false));
                        }

                        if (!valid) {
                            FragmentUtilsKt.showToastResource((SettingsPrivateKeyFragment) this.owner, R.string.wrong_secret_key_format);
                            return;
                        }

                        String base = ((SettingsPrivateKeyFragment) this.owner).getString(R.string.are_you_sure);
                        Intrinsics.checkNotNullExpressionValue(base, "getString(R.string.are_you_sure)");
                        String content = ((SettingsPrivateKeyFragment) this.owner).getString(R.string.import_new_private_key);
                        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.import_new_private_key)");
                        String action = ((SettingsPrivateKeyFragment) this.owner).getString(R.string.execute);
                        Intrinsics.checkNotNullExpressionValue(action, "getString(R.string.execute)");
                        // A valid key is not stored here; the dialog only asks for confirmation,
                        // while importKey on the fragment re-reads this same input field and saves
                        // it, so the text must still be in the field at that point.
                        AlertDialogFragment.Companion.newInstance(base, content, action)
                                .show(((SettingsPrivateKeyFragment) this.owner).getChildFragmentManager(), "alert_dialog");
                        return;
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
