/*
 * Lets the user enter a private key and checks its length and prefix. After a yes/no confirmation
 * it derives the public key and stores secret_key, public_key and public_ref_key in Prefs, then
 * leaves the screen. onViewCreated wires the back and sign-in buttons. The sign-in handler
 * validates the input and opens the dialog, and only the dialog's yes handler derives and writes
 * anything. Views are found through a lazily built id-to-view map that is emptied when the view
 * hierarchy is destroyed.
 */
package com.drarotix.app.vvm.key_import;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.drarotix.bit.R;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.FragmentUtilsKt;
import unnamed.Keys;
import unnamed.Prefs;
import unnamed.RefKeys;

public final class KeyImportFragment extends BaseFragment {

    /**
     * Maps view ids to looked-up views. It stays null until the first findCachedViewById call and
     * is emptied, not discarded, by clearViewCache.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // Inflated without attaching to parent, because the fragment framework adds the returned
        // root itself. Cached lookups only succeed once getView returns this root.
        return inflater.inflate(R.layout.fragment_private_key_import, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        // Runs after onCreateView, so getView is set and the lookups below find real views. The
        // not-null check fails fast if the layout has no toolbarTitle.
        TextView toolbarTitleTxt = (TextView) this.findCachedViewById(R.id.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(toolbarTitleTxt, "toolbarTitle");
                        toolbarTitleTxt
                                        .setText(getString(R.string.private_key_import_title));
        ((ImageView) this.findCachedViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // Hides the keyboard, then hands navigation to the host activity's back
                        // handling. With no host activity, the tap only hides the keyboard.
                        FragmentUtilsKt.hideSoftKeyboard(KeyImportFragment.this);
                        ComponentActivity host = getActivity();
                        if (host != null) {
                            host.onBackPressed();
                        }
                    }
                });
        ((TextView) this.findCachedViewById(R.id.btnSignIn)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        FragmentUtilsKt.hideSoftKeyboard(KeyImportFragment.this);
                        AppCompatEditText txtSecretKey = (AppCompatEditText) findCachedViewById(R.id.txtSecretKey);
                        Intrinsics.checkNotNullExpressionValue(txtSecretKey, "txtSecretKey");
                        // getText can return null, and in that case the tap stops after hiding the
                        // keyboard.
                        Editable text = txtSecretKey.getText();
                        if (text != null) {
                            final String secretKey = text.toString();
                            if (secretKey != null) {
                                if (secretKey == null) {
                                    Intrinsics.checkNotNullParameter(secretKey, "secretKey");
                                    throw null;
                                }
                                // Accepts a non-empty key only when it has exactly 64 characters,
                                // or more than 64 and starts with "00"; accepted input makes the
                                // ternary yield 1. For example, 64 characters pass, 63 fail, and
                                // 66 starting with "00" pass, while 66 starting with "ab" fail and
                                // show the wrong-format toast.
                                if (((secretKey.length() == 0 ? 1 : 0) != 0
                                                || secretKey.length() != 64
                                                && (secretKey.length() < 64
                                                                || !StringsKt.startsWith(secretKey, "00",
                                                                                false))
                                                 ? 0 : 1) != 0) {
                                    // Nothing is stored until the user confirms. secretKey is
                                    // captured at tap time, so later edits to the field do not
                                    // change what the yes handler saves.
                                    new AlertDialog.Builder(requireContext())
                                                    .setTitle(getString(R.string.are_you_sure))
                                                    .setMessage(getString(
                                                                    R.string.import_new_private_key))
                                                    .setPositiveButton(getString(R.string.yes),
                                                                    new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public final void onClick(
                                                                                DialogInterface dialog,
                                                                                int which) {
                                                                    // Still needed after the format check: 64 spaces
                                                                    // pass the length test but are blank, so they end in
                                                                    // the empty-key toast without any key derivation.
                                                                    if (!StringsKt.isBlank(secretKey)) {
                                                                        try {
                                                                            String key =
                                                                                            secretKey;
                                                                            // Derives the public key from the full input,
                                                                            // including any leading "00". Any exception here or
                                                                            // in the writes below is caught and reported with
                                                                            // the error toast.
                                                                            String publicKey =
                                                                                            Keys.INSTANCE
                                                                                                            .publicKeyOf(key);
                                                                            if (publicKey != null) {
                                                                                // a key longer than 64 characters carries a leading "00" that is not stored
                                                                                if (key.length() <
                                                                                                66
                                                                                                || !StringsKt.startsWith(
                                                                                                                key, "00",
                                                                                                                false)) {
                                                                                    // A 64-character key is stored as typed. A
                                                                                    // 66-character key that begins with "00" loses those
                                                                                    // two characters and is stored as 64.
                                                                                    Prefs.putString(
                                                                                                    "secret_key",
                                                                                                    key);
                                                                                } else {
                                                                                    Prefs.putString(
                                                                                                    "secret_key",
                                                                                                    StringsKt.drop(
                                                                                                                    key,
                                                                                                                    2));
                                                                                }
                                                                                // The writes run in sequence inside the try, so an
                                                                                // exception from RefKeys.publicRefKey comes after
                                                                                // the secret_key and public_key calls have already
                                                                                // run.
                                                                                Prefs.putString(
                                                                                                "public_key",
                                                                                                publicKey);

                                                                                Prefs.putString(
                                                                                                "public_ref_key",
                                                                                                RefKeys
                                                                                                                .publicRefKey(
                                                                                                                                publicKey));
                                                                                // The screen is left only on success, so after an
                                                                                // error toast the user can edit the key and retry.
                                                                                ComponentActivity host =
                                                                                                getActivity();
                                                                                if (host != null) {
                                                                                    host.onBackPressed();
                                                                                }
                                                                            } else {
                                                                                // A null public key throws from this check itself.
                                                                                // The catch below turns that into the error toast,
                                                                                // like any other failure.
                                                                                Intrinsics.checkNotNullParameter(publicKey, "publicKey");
                                                                                throw null;
                                                                            }
                                                                        } catch (Exception e) {
                                                                            // The exception is printed and swallowed, so the
                                                                            // dialog is still dismissed below and the user stays
                                                                            // on the import screen.
                                                                            e.printStackTrace();
                                                                            Toast.makeText(requireContext(),
                                                                                            getString(R.string.error),
                                                                                            Toast.LENGTH_SHORT)
                                                                                            .show();
                                                                        }
                                                                    } else {
                                                                        Toast.makeText(requireContext(),
                                                                                            getString(R.string.empty_private_key),
                                                                                            Toast.LENGTH_LONG)
                                                                                            .show();
                                                                    }
                                                                    // Reached on every path of the yes handler, whether
                                                                    // success, failure or blank key, because the catch
                                                                    // does not rethrow.
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                    .setNegativeButton(getString(R.string.no),
                                                                    DismissListener.INSTANCE)
                                                    .create().show();
                                } else {
                                    // Shown for empty input or any length and prefix the format
                                    // check rejects; no dialog opens in that case.
                                    Toast.makeText(requireContext(), getString(R.string.wrong_secret_key_format), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void clearViewCache() {
        // Keeps the map object but drops entries from the old view tree, so later lookups query
        // the new root.
        HashMap map = this.viewCache;
        if (map != null) {
                        map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied once the view is destroyed, so no cached view from the old hierarchy is returned
        // after onCreateView builds a new one.
        this.clearViewCache();
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
                        this.viewCache = new HashMap();
        }
        // Ids become Integer keys. A missing entry and a cached null both fall through to a fresh
        // lookup.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before onCreateView or after onDestroyView there is no root. Null is returned and
            // nothing is cached, so a later call can still succeed.
            if (root == null) {
                return null;
            }
            // findViewById returns null for an id absent from this layout. That null is stored,
            // but the check above retries the lookup on the next call.
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
