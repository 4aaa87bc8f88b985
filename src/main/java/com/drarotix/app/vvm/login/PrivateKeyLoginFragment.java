/*
 * Signs in to a wallet from a secret key typed by the user. onViewCreated sets the toolbar title
 * and wires two buttons: back hands off to the activity, and sign-in checks the key's length and
 * prefix, derives the public key and stores the secret, public and reference keys in Prefs. It
 * then routes to the referral screen when no referral key is stored yet, or to the main screen
 * otherwise. Views are reached through findCachedView, whose map is emptied when the view is
 * destroyed.
 */
package com.drarotix.app.vvm.login;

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

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;
import com.drarotix.bit.R;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.FragmentUtilsKt;
import unnamed.KeyDerivation;
import unnamed.Prefs;
import unnamed.RefKeys;

public final class PrivateKeyLoginFragment extends BaseFragment {
    /**
     * Maps boxed view ids to views from the current view; findCachedView creates it lazily and
     * onDestroyView empties it.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A null inflater fails inside Kotlin's parameter check, which throws before the throw
        // null below is reached.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_private_key_login, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        TextView toolbarTitle = (TextView) findCachedView(R.id.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbarTitle");
        toolbarTitle.setText(getString(R.string.private_key));
        ((ImageView) findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ComponentActivity activity = PrivateKeyLoginFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        ((TextView) findCachedView(R.id.btnSignIn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String secretKey;
                boolean isEmpty;
                String secretKeyText;
                // The keyboard is hidden first, so it is gone whether the key is rejected with a
                // toast or the screen navigates away.
                FragmentUtilsKt.hideSoftKeyboard(PrivateKeyLoginFragment.this);
                AppCompatEditText editText = (AppCompatEditText) PrivateKeyLoginFragment.this.findCachedView(R.id.txtSecretKey);
                Intrinsics.checkNotNullExpressionValue(editText, "txtSecretKey");
                Editable secretKeyEditable = editText.getText();
                // A null Editable skips everything below, so the tap does nothing, not even the
                // format toast.
                if (secretKeyEditable != null && (secretKeyText = secretKeyEditable.toString()) != null) {
                    if (secretKeyText.length() == 0) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    }
                    // Accepts a 64-character key, or a longer one that starts with "00"
                    if (isEmpty || (secretKeyText.length() != 64 && (secretKeyText.length() < 64 || !StringsKt.startsWith(secretKeyText, "00", false)))) {
                        Toast.makeText(PrivateKeyLoginFragment.this.getContext(), PrivateKeyLoginFragment.this.getString(R.string.wrong_secret_key_format), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            KeyDerivation keyDerivation = KeyDerivation.INSTANCE;
                            if (secretKeyText == null) {
                                Intrinsics.checkNotNullParameter(secretKeyText, "secretKey");
                                throw null;
                            }
                            // The public key is derived from the text as typed, so any "00" prefix
                            // is still present here; only the stored secret drops it.
                            String publicKey = keyDerivation.publicKeyFor(secretKeyText);
                            if (publicKey == null) {
                                Intrinsics.checkNotNullParameter(publicKey, "publicKey");
                                throw null;
                            }
                            // Prefixed keys are stored without their leading "00"
                            if (secretKeyText.length() >= 66 && StringsKt.startsWith(secretKeyText, "00", false)) {
                                secretKey = StringsKt.drop(secretKeyText, 2);
                            } else {
                                secretKey = secretKeyText;
                            }
                            // The writes run in this order, so if RefKeys.fromPublicKey throws,
                            // secret_key and public_key are already saved when the error toast
                            // appears.
                            Prefs.putString("secret_key", secretKey);
                            Prefs.putString("public_key", publicKey);
                            Prefs.putString("public_ref_key", RefKeys.fromPublicKey(publicKey));
                            CharSequence referralKey = Prefs.getString("referral_public_key", "");
                            Intrinsics.checkNotNullExpressionValue(referralKey, "Prefs.getString(REFERRAL_PUBLIC_KEY, \"\")");
                            // An empty referral key opens the referral screen with from_login set
                            // to true and returns, leaving referral_showed_key untouched.
                            if (referralKey.length() == 0) {
                                Pair[] pairs = new Pair[1];
                                Boolean fromLogin = true;
                                pairs[0] = new Pair<>("from_login", fromLogin);
                                Bundle args = BundleKt.bundleOf(pairs);
                                Navigation.findNavController(view).navigate(R.id.action_privateKeyLoginFragment_to_referralFragment, args);
                                return;
                            }
                            // Marks the referral screen as handled before opening the main screen.
                            Prefs.getPreferences().edit().putBoolean("referral_showed_key", true).apply();
                            Navigation.findNavController(view).navigate(R.id.action_privateKeyLoginFragment_to_mainFragment, null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(PrivateKeyLoginFragment.this.getContext(), PrivateKeyLoginFragment.this.getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Returns the view with this id from the fragment's current view, caching each lookup. With no
     * current view it returns null and caches nothing; an id that is not found is stored as null,
     * so a later call looks it up again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
