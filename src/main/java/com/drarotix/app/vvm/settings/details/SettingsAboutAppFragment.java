package com.drarotix.app.vvm.settings.details;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static about screen: a title bar with dismiss and back buttons, the app's name and the version
 * that the package declares.
 */
public final class SettingsAboutAppFragment extends BaseFragment {
    /**
     * Keyed by view id; filled by findCachedView and emptied when the view is destroyed.
     */
    public HashMap viewCache;

    // Finds a view of the fragment's layout once and keeps it until the cache is cleared.
    @Nullable
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            // Before onCreateView returns, or after the view is gone, nothing is looked up or
            // cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws with the parameter's name when the inflater is null, whatever the annotation
        // says.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_settings_about_app, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later view would otherwise be served views of the destroyed layout.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The casts need these ids in the layout with these view types; a missing id fails here
        // with an exception.
        AppCompatTextView titleText = (AppCompatTextView)this.findCachedView(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
        titleText.setText(this.getString(R.string.about_app));
        ((ImageView)this.findCachedView(R.id.dismissButton)).setOnClickListener(new FaqClickHandler(0, this));
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new FaqClickHandler(1, this));
        ((AppCompatTextView)this.findCachedView(R.id.appNameText)).setText(this.getString(R.string.app_name));
        String versionName;
        try {
            versionName = this.requireContext().getPackageManager().getPackageInfo(this.requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed.
            throw new IllegalStateException(e);
        }
        ((AppCompatTextView)this.findCachedView(R.id.versionText)).setText(this.getString(R.string.app_version, versionName));
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
