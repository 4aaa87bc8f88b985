/*
 * Builds a buy panel from the view_buy_native layout: a title whose leading part is an HTML link
 * and whose rest is plain text, an exchange logo and a buy button. The logo and the button each
 * get an ExchangeClickListener that reads this view's linkClickListener on each tap and then logs
 * an analytics event. findCachedView remembers child lookups by id for the constructor's repeated
 * lookups.
 */
package com.drarotix.app.vvm.buy;

import android.content.Context;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.text.HtmlCompat;
import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LinkClickListener;

public final class NativeBuyView extends ConstraintLayout {
    /**
     * When this is null, taps only log the analytics event; it may be set at any time before a
     * tap.
     */
    public LinkClickListener linkClickListener;
    /**
     * Created on the first lookup; it maps a view id to the child found for it.
     */
    public HashMap viewCache;

    public final LinkClickListener getLinkClickListener() {
        return this.linkClickListener;
    }

    public final void setLinkClickListener(LinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public NativeBuyView(Context context) {
        this(context, null, 0);
    }

    public NativeBuyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NativeBuyView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        // Inflates the layout into this view itself; every findCachedView call below depends on
        // these children existing.
        View.inflate(context, R.layout.view_buy_native, this);
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // The "BIT" argument fills the placeholder of the link string; the buy button text gets
        // the same argument.
        String linkText = resources.getString(R.string.buy_native_title_link, new Object[]{"BIT"});
        Intrinsics.checkExpressionValueIsNotNull(linkText, "resources.getString(R.st…link, BuildConfig.TICKER)");
        StringBuilder titleHtml = new StringBuilder();
        // '<' opens the anchor tag. The link text comes first, and the plain
        // title follows after one space.
        titleHtml.append('<');
        titleHtml.append("a href=\"https://guides.wallet.example/how-by-card/\">");
        titleHtml.append(linkText);
        titleHtml.append("</a>");
        titleHtml.append(" ");
        titleHtml.append(getResources().getString(R.string.buy_native_title));
        String title = titleHtml.toString();
        AppCompatTextView nativeTitle = (AppCompatTextView) findCachedView(R.id.nativeTitle);
        Intrinsics.checkExpressionValueIsNotNull(nativeTitle, "nativeTitle");
        // Legacy-mode HTML parsing turns the anchor into a clickable link span, and the tags
        // themselves are not shown.
        nativeTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        AppCompatTextView nativeTitleText = (AppCompatTextView) findCachedView(R.id.nativeTitle);
        Intrinsics.checkExpressionValueIsNotNull(nativeTitleText, "nativeTitle");
        // Without LinkMovementMethod the link is styled, but taps on it are not dispatched.
        nativeTitleText.setMovementMethod(LinkMovementMethod.getInstance());
        ((ImageView) findCachedView(R.id.suexLogo)).setOnClickListener(new ExchangeClickListener(0, this, "https://suex.io/?currency_in=EUR&currency_out=BIT&amount_in=30", context));
        // The logo above gets variant 0 and the button below gets variant 1; both carry the same
        // URL and the constructor's context.
        AppCompatTextView buyButton = (AppCompatTextView) findCachedView(R.id.buyButton);
        Intrinsics.checkExpressionValueIsNotNull(buyButton, "buyButton");
        Resources buyResources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(buyResources, "resources");
        String buyText = buyResources.getString(R.string.buy_enq, new Object[]{"BIT"});
        Intrinsics.checkExpressionValueIsNotNull(buyText, "resources.getString(R.st…_enq, BuildConfig.TICKER)");
        buyButton.setText(buyText);
        ((AppCompatTextView) findCachedView(R.id.buyButton)).setOnClickListener(new ExchangeClickListener(1, this, "https://suex.io/?currency_in=EUR&currency_out=BIT&amount_in=30", context));
    }

    /**
     * A null lookup result is stored but reads back as null, so that id is searched again on the
     * next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
