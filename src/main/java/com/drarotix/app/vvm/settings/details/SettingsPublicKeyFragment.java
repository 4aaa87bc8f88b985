/*
 * Shows the stored public key as the user's address, with copy and back buttons. onViewCreated
 * sets the title, fills lblPublicKey from Prefs when a key is stored, and wires
 * PublicKeyClickListener with id 0 for back and id 1 for copy. The copy listener reads the label
 * back through findCachedView.
 */
package com.drarotix.app.vvm.settings.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotix.bit.R;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Prefs;

public final class SettingsPublicKeyFragment extends BaseFragment {
    /**
     * Maps view ids to views; it is created lazily and emptied in onDestroyView, so a recreated
     * view is never served views from the old one.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_settings_public_key, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        TextView toolbarTitle = (TextView) findCachedView(R.id.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbarTitle");
        toolbarTitle.setText(getString(R.string.my_address));
        ((ImageView) findCachedView(R.id.btnBack)).setOnClickListener(new PublicKeyClickListener(0, this));
        CharSequence publicKey = Prefs.getString("public_key", "");
        Intrinsics.checkNotNullExpressionValue(publicKey, "Prefs.getString(PUBLIC_KEY, \"\")");
        // With no stored key the label keeps its layout text, and copy then copies that text.
        if (publicKey.length() > 0) {
            TextView publicKeyText = (TextView) findCachedView(R.id.lblPublicKey);
            Intrinsics.checkNotNullExpressionValue(publicKeyText, "lblPublicKey");
            publicKeyText.setText(Prefs.getString("public_key", ""));
        }
        ((TextView) findCachedView(R.id.btnCopy)).setOnClickListener(new PublicKeyClickListener(1, this));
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
     * and retried on the next call.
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
