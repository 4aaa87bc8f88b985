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

/**
 * Entry screen: skips straight to home when a public key is stored, otherwise offers new-wallet
 * and import buttons.
 */
public final class WelcomeFragment extends BaseFragment {
    public HashMap viewCache;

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
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        boolean isNullMarker;
        int hasPublicKey;
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                // Clearing the cache directory is best effort; a failure is only logged and does
                // not stop startup.
                FileUtils.deleteDir(context.getCacheDir());
            } catch (Exception e) {
                e.printStackTrace();
            }
            TokenStore tokenStore = TokenStore.INSTANCE;
            Intrinsics.checkNotNullParameter(context, "context");
            // Keys saved by older versions are moved into the token store
            String legacySecretKey = Prefs.getString("secret_key", "null");
            int hasSecretKey = 0;
            // "null" is the stored marker for no key, so an empty or "null" value is not migrated.
            if (!(legacySecretKey == null || legacySecretKey.length() == 0)) {
                isNullMarker = Intrinsics.areEqual(legacySecretKey, "null");
                if (!isNullMarker) {
                    tokenStore.saveSecretKey(context, legacySecretKey);
                    // After migration the old key entries are reset to "null" so migration does
                    // not repeat.
                    Prefs.putString("secret_key", "null");
                    Prefs.putString("public_key", "null");
                    Prefs.putString("public_ref_key", "null");
                    Prefs.putString("sign_public_key", "null");
                    Prefs.putString("upload_public_key", "null");
                }
            }
            if (tokenStore.getPublicKey(context).length() > 0) {
                hasPublicKey = 1;
            } else {
                hasPublicKey = 0;
            }
            if (hasPublicKey != 0) {
                // An existing secret key is saved again before going home.
                if (tokenStore.getSecretKey(context).length() > 0) {
                    hasSecretKey = 1;
                }
                if (hasSecretKey != 0) {
                    tokenStore.saveSecretKey(context, tokenStore.getSecretKey(context));
                }
                Navigation.findNavController(view).navigate(R.id.action_welcomeFragment_to_homeFragment);
                return;
            }
            Activity activity = getActivity();
            if (activity != null) {
                FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.mainRootLayout);
                if (frameLayout != null) {
                    // The screen background is only set when the welcome buttons are shown.
                    frameLayout.setBackground(context.getDrawable(R.drawable.background));
                }
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.rootLayout);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "rootLayout");
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(R.id.newWalletButton);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "newWalletButton");
            ViewUtils.setupButton(constraintLayout, appCompatTextView);
            ((AppCompatTextView) findCachedViewById(R.id.newWalletButton)).setOnClickListener(new WalletChoiceClickListener(0, view));
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedViewById(R.id.rootLayout);
            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "rootLayout");
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(R.id.importWalletButton);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "importWalletButton");
            ViewUtils.setupButton(constraintLayout2, appCompatTextView2);
            ((AppCompatTextView) findCachedViewById(R.id.importWalletButton)).setOnClickListener(new WalletChoiceClickListener(1, view));
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
