/*
 * Builds the FAQ settings screen: it inflates a fixed layout, fills the title and three HTML text
 * blocks from string resources, and hooks the dismiss and back buttons to FaqClickHandler with ids
 * 0 and 1. Views are looked up through findCachedView, which keeps findViewById results in
 * viewCache. onDestroyView and clearViewCache empty that map so that a new view tree is searched
 * afresh.
 */
package com.drarotix.app.vvm.settings.details;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import java.util.HashMap;

import com.drarotix.app.vvm.base.BaseFragment;
import androidx.core.text.HtmlCompat;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFaqFragment extends BaseFragment {
    /**
     * Maps view ids to the views found for them; it is created lazily on the first lookup and is
     * emptied, not set to null, when the view is destroyed.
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
        // A miss, including an id that earlier resolved to null, repeats findViewById on the
        // current root.
        if (view == null) {
            rootView = this.getView();
            // Before onCreateView has returned, or after the view is destroyed, there is no root,
            // so null is returned and nothing is cached.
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
        return inflater.inflate(R.layout.fragment_settings_faq, container, false);
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared once the view is torn down, so views from the old tree are never
        // returned for a later view.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((ImageView)this.findCachedView(R.id.titleIcon)).setImageResource(R.drawable.ic_faq);
        AppCompatTextView titleText = (AppCompatTextView)this.findCachedView(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
        titleText.setText(this.getString(R.string.faq));
        ((ImageView)this.findCachedView(R.id.dismissButton)).setOnClickListener(new FaqClickHandler(0, this));
        ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener(new FaqClickHandler(1, this));
        TextView airdropText = (AppCompatTextView)this.findCachedView(R.id.airdropText);
        Intrinsics.checkNotNullExpressionValue(airdropText, "airdropText");
        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Intrinsics.checkNotNullParameter(resources, "resources");
        // The array is passed as the varargs of getString, so the four "BIT" values fill the
        // resource's four format arguments in order.
        String airdropHtml = resources.getString(R.string.faq_airdrop,  new String[]{"BIT", "BIT", "BIT", "BIT"});
        Intrinsics.checkNotNullExpressionValue(airdropHtml, "resources.getString(R.st\u2026ency, currency, currency)");
        // Flag 0 is the legacy HTML mode; the parsed spans keep links, which the movement methods
        // set below make tappable.
        airdropText.setText(HtmlCompat.fromHtml(airdropHtml, 0));
        TextView supportText = (AppCompatTextView)this.findCachedView(R.id.supportText);
        Intrinsics.checkNotNullExpressionValue(supportText, "supportText");
        supportText.setText(HtmlCompat.fromHtml(this.getString(R.string.faq_support), 0));
        TextView textView = (AppCompatTextView)this.findCachedView(R.id.networkText);
        Intrinsics.checkNotNullExpressionValue(textView, "networkText");
        textView.setText(HtmlCompat.fromHtml(this.getString(R.string.faq_guides), 0));
        textView = (AppCompatTextView)this.findCachedView(R.id.airdropText);
        Intrinsics.checkNotNullExpressionValue(textView, "airdropText");
        // Without LinkMovementMethod the links in the three HTML texts would show but not respond
        // to taps; the same cached views are fetched again here.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = (AppCompatTextView)this.findCachedView(R.id.supportText);
        Intrinsics.checkNotNullExpressionValue(textView, "supportText");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = (AppCompatTextView)this.findCachedView(R.id.networkText);
        Intrinsics.checkNotNullExpressionValue(textView, "networkText");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
