/*
 * Shows the stored private key and lets the user import a new one. onResume reads the encrypted
 * key from shared preferences, decrypts it and puts it in the read-only key field. onViewCreated
 * attaches six PrivateKeyClickHandler instances whose ids 0 to 5 select the back, copy, reveal,
 * paste and sign-in actions. importKey, the PrivateKeyCallback method, saves the typed key through
 * TokenStore and moves it into the shown field. Every view access goes through findCachedView, so
 * it only works while the fragment's view exists.
 */
package com.drarotix.app.vvm.settings.details;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AddressCrypto;
import com.drarotix.app.vvm.base.BaseFragment;
import unnamed.CryptoException;
import unnamed.FragmentUtilsKt;
import unnamed.PrivateKeyCallback;
import kotlin.text.StringsKt;
import unnamed.TokenStore;

public final class SettingsPrivateKeyFragment extends BaseFragment implements PrivateKeyCallback {
    /**
     * Id-to-view map for findCachedView, emptied in onDestroyView and clearViewCache.
     */
    public HashMap viewCache;

    // Finds a view of the fragment's layout once and keeps it until the cache is cleared.
    @Nullable
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        View rootView;
        if (view == null) {
            rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            // findViewById returns null for an id missing from this layout; that null is stored
            // but counts as a miss on the next call.
            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_settings_private_key, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void importKey() {
        AppCompatEditText keyInput = (AppCompatEditText) this.findCachedView(R.id.keyInputText);
        Intrinsics.checkNotNullExpressionValue(keyInput, "keyInputText");
        Editable editable = keyInput.getText();
        if (editable != null) {
            String key = editable.toString();
            if (key != null) {
                // Only blank input is rejected here; the length and "00" rules are checked in the
                // sign-in click handler.
                if (!StringsKt.isBlank(key)) {
                    try {
                        TokenStore tokenStore = TokenStore.INSTANCE;
                        Context context = this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        // If saving throws, the catch shows the error toast and the input is left
                        // as typed.
                        tokenStore.saveSecretKey(context, key);
                        TextView privateKeyText = (AppCompatTextView) this.findCachedView(R.id.privateKeyInputText);
                        Intrinsics.checkNotNullExpressionValue(privateKeyText, "privateKeyInputText");
                        AppCompatEditText enteredKey = (AppCompatEditText) this.findCachedView(R.id.keyInputText);
                        Intrinsics.checkNotNullExpressionValue(enteredKey, "keyInputText");
                        // The shown field takes the input's text before the input is cleared;
                        // swapping these two steps would show an empty key.
                        privateKeyText.setText(enteredKey.getText());
                        ((AppCompatEditText) this.findCachedView(R.id.keyInputText)).setText("");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FragmentUtilsKt.showToastResource(this, R.string.error);
                        return;
                    }
                }

                // Reached for empty or whitespace-only input, for example three spaces.
                FragmentUtilsKt.showToastResource(this, R.string.empty_private_key);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the field shows the value stored under "secret_key" in
        // "EnqPrefs" whenever the screen returns.
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

        CharSequence privateKey = "";
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // A missing preference gives null, which TextUtils.isEmpty treats like an empty string, so
        // decrypt is skipped.
        String storedKey = applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getString("secret_key", null);

        try {
            if (!TextUtils.isEmpty(storedKey)) {
                Intrinsics.checkNotNull(storedKey);
                privateKey = AddressCrypto.decrypt(applicationContext, storedKey);
            }
        } catch (CryptoException e) {
            // A key that cannot be decrypted leaves the field unchanged.
        }

        // Only a non-empty decrypted key overwrites the field; with no stored key the field keeps
        // its earlier text, such as a key set by importKey.
        if (privateKey.length() > 0) {
            TextView privateKeyText = (AppCompatTextView)this.findCachedView(R.id.privateKeyInputText);
            Intrinsics.checkNotNullExpressionValue(privateKeyText, "privateKeyInputText");
            privateKeyText.setText(privateKey);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The six click ids set below, 0 dismiss, 1 back, 2 copy, 3 import form, 4 paste and 5
        // sign-in, must match the cases of PrivateKeyClickHandler.
        Intrinsics.checkNotNullParameter(view, "view");
        ((ImageView)this.findCachedView(R.id.titleIcon)).setImageResource(R.drawable.ic_key);
        AppCompatTextView titleText = (AppCompatTextView)this.findCachedView(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
        titleText.setText(this.getString(R.string.private_key));
        ((ImageView)this.findCachedView(R.id.dismissButton)).setOnClickListener(new PrivateKeyClickHandler(0, this));
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new PrivateKeyClickHandler(1, this));
        ((ImageView)this.findCachedView(R.id.copyImageView)).setOnClickListener(new PrivateKeyClickHandler(2, this));
        ((AppCompatTextView)this.findCachedView(R.id.importWalletButton)).setOnClickListener(new PrivateKeyClickHandler(3, this));
        ((ImageView)this.findCachedView(R.id.pasteImageView)).setOnClickListener(new PrivateKeyClickHandler(4, this));
        ((AppCompatTextView)this.findCachedView(R.id.signInButton)).setOnClickListener(new PrivateKeyClickHandler(5, this));
    }
}
