/*
 * Shows the stored secret key in an editable field with back, copy and import buttons. The field
 * is filled in onStart rather than onViewCreated, so it is refilled from Prefs each time the
 * fragment starts. onViewCreated only sets the title and wires SecretKeyClickListener ids 0 and 1
 * plus the shared ImportWalletClickListener.
 */
package com.drarotix.app.vvm.settings.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.drarotix.bit.R;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyConstants;
import unnamed.Prefs;

public final class SettingsSecretKeyFragment extends BaseFragment {
    /**
     * Maps view ids to views; it is created lazily and emptied in onDestroyView, so lookups after
     * a view is recreated find the new views.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_settings_secret_key, viewGroup, false);
    }

    @Override
    public void onStart() {
        // Fills the field after the base start.
        super.onStart();
        // With no stored key the field is left as it is, keeping its layout text or any earlier
        // value.
        CharSequence secretKey = Prefs.getString("secret_key", "");
        Intrinsics.checkNotNullExpressionValue(secretKey, "Prefs.getString(SECRET_KEY, \"\")");
        if (secretKey.length() > 0) {
            // onStart runs after onViewCreated, so the view exists and findCachedView returns the
            // field here.
            AppCompatEditText secretKeyText = (AppCompatEditText) findCachedView(R.id.lblSecretKey);
            String storedKey = Prefs.getString("secret_key", "");
            Intrinsics.checkNotNullExpressionValue(storedKey, "Prefs.getString(SECRET_KEY, \"\")");
            // Any unsaved edit in the field is replaced by the stored value on each start.
            secretKeyText.setText(storedKey);
            StringBuilder sb = new StringBuilder();
            sb.append("updated to: ");
            KeyConstants constants = KeyConstants.INSTANCE;
            sb.append(constants);
            sb.append(".secretKey");
            System.out.print(sb.toString());
        }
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
        ((ImageView) findCachedView(R.id.btnBack)).setOnClickListener(new SecretKeyClickListener(0, this));
        ((TextView) findCachedView(R.id.btnCopy)).setOnClickListener(new SecretKeyClickListener(1, this));
        ((TextView) findCachedView(R.id.btnImportWallet)).setOnClickListener(ImportWalletClickListener.INSTANCE);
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
     * Returns null when the fragment has no view; a lookup that finds nothing is cached as null
     * and retried.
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
