/*
 * Shows the app's first screen and decides whether the user can skip it. On view creation it
 * empties the cache directory and moves a secret key found in the legacy preference entries into
 * the token store. If the token store then holds a public key, it goes straight to the home
 * screen. Otherwise it sets the activity background and wires the new-wallet and import buttons to
 * WalletChoiceClickListener. Views are looked up through a cache that is cleared with the view.
 */
package com.drarotix.app.vvm.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FileUtils;
import unnamed.Prefs;
import unnamed.TokenStore;
import unnamed.ViewUtils;

public final class WelcomeFragment extends BaseFragment {
    public HashMap viewCache;

    /**
     * Returns null when there is no view yet. Ids missing from the layout are stored as null and
     * looked up again on each call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_welcome, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so a later view does not receive stale ones.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        boolean isNullMarker;
        boolean hasPublicKey;
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = getContext();
        // Without a context the screen stays as inflated, with no buttons wired.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                // A failed deletion is only printed, and startup goes on.
                FileUtils.deleteDir(context.getCacheDir());
            } catch (Exception e) {
                e.printStackTrace();
            }
            TokenStore tokenStore = TokenStore.INSTANCE;
            Intrinsics.checkNotNullParameter(context, "context");
            // Keys saved by older versions are moved into the token store
            String legacySecretKey = Prefs.getString("secret_key", "null");
            boolean hasSecretKey = false;
            if (!(legacySecretKey == null || legacySecretKey.length() == 0)) {
                isNullMarker = Intrinsics.areEqual(legacySecretKey, "null");
                // After the copy, the five legacy entries are overwritten with "null", so the
                // migration does not repeat on the next start.
                if (!isNullMarker) {
                    tokenStore.saveSecretKey(context, legacySecretKey);
                    Prefs.putString("secret_key", "null");
                    Prefs.putString("public_key", "null");
                    Prefs.putString("public_ref_key", "null");
                    Prefs.putString("sign_public_key", "null");
                    Prefs.putString("upload_public_key", "null");
                }
            }
            // A non-empty public key in the token store is the test for an existing wallet.
            if (tokenStore.getPublicKey(context).length() > 0) {
                hasPublicKey = true;
            } else {
                hasPublicKey = false;
            }
            if (hasPublicKey) {
                if (tokenStore.getSecretKey(context).length() > 0) {
                    hasSecretKey = true;
                }
                // An existing secret key is read and saved back unchanged before this screen is
                // left.
                if (hasSecretKey) {
                    tokenStore.saveSecretKey(context, tokenStore.getSecretKey(context));
                }
                // Returning here skips the background and button setup, since this screen is being
                // left.
                Navigation.findNavController(view).navigate(R.id.action_welcomeFragment_to_homeFragment);
                return;
            }
            Activity activity = getActivity();
            if (activity != null) {
                // The background goes on the activity's root layout, not on this fragment's view.
                FrameLayout mainRootLayout = (FrameLayout) activity.findViewById(R.id.mainRootLayout);
                if (mainRootLayout != null) {
                    mainRootLayout.setBackground(context.getDrawable(R.drawable.background));
                }
            }
            ConstraintLayout rootLayout = (ConstraintLayout) findCachedViewById(R.id.rootLayout);
            Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
            AppCompatTextView newWalletButton = (AppCompatTextView) findCachedViewById(R.id.newWalletButton);
            Intrinsics.checkNotNullExpressionValue(newWalletButton, "newWalletButton");
            // The new-wallet button gets action 0 and the import button action 1. Both listeners
            // get this fragment's root view for navigation.
            ViewUtils.setupButton(rootLayout, newWalletButton);
            ((AppCompatTextView) findCachedViewById(R.id.newWalletButton)).setOnClickListener(new WalletChoiceClickListener(0, view));
            AppCompatTextView importWalletButton = (AppCompatTextView) findCachedViewById(R.id.importWalletButton);
            Intrinsics.checkNotNullExpressionValue(importWalletButton, "importWalletButton");
            ViewUtils.setupButton(rootLayout, importWalletButton);
            ((AppCompatTextView) findCachedViewById(R.id.importWalletButton)).setOnClickListener(new WalletChoiceClickListener(1, view));
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
