package com.drarotix.app.vvm.settings.details;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.drarotix.bit.R;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static community screen: a title bar with dismiss and back buttons, and an HTML text whose links
 * to the community's places respond to taps.
 */
public final class SettingsCommunityFragment extends BaseFragment {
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
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_settings_community, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps a later view from being served views of the destroyed layout.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The casts need these ids in the layout with these view types; a missing id fails here
        // with an exception.
        AppCompatTextView titleText = (AppCompatTextView)this.findCachedView(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
        titleText.setText(this.getString(R.string.community));
        ((ImageView)this.findCachedView(R.id.dismissButton)).setOnClickListener(new FaqClickHandler(0, this));
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new FaqClickHandler(1, this));
        AppCompatTextView communityText = (AppCompatTextView)this.findCachedView(R.id.communityText);
        Intrinsics.checkNotNullExpressionValue(communityText, "communityText");
        // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY: block elements are separated by blank lines.
        communityText.setText(HtmlCompat.fromHtml(this.getString(R.string.community_text), 0));
        // Link spans respond to taps only through this movement method.
        communityText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
