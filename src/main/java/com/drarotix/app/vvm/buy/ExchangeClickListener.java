/*
 * Handles taps on the exchange logo and buy button of a NativeBuyView. It passes the stored URL to
 * the view's current link listener, if there is one, then logs an "exchange_clicked" analytics
 * event with fixed exchange and type values.
 */
package com.drarotix.app.vvm.buy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LinkClickListener;

public final class ExchangeClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * These fields are held as Object and cast in onClick: owner to NativeBuyView, url to String
     * and context to Context, so a wrong type fails only when the view is tapped.
     */
    public final Object context;
    public final Object owner;
    public final Object url;

    public ExchangeClickListener(int variant, Object owner, Object url, Object context) {
        this.variant = variant;
        this.owner = owner;
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Both variants (logo and buy button) report the same click; any other value is invalid.
        int variant = this.variant;
        if (variant != 0 && variant != 1) {
            throw null;
        }
        Object obj = this.owner;
        LinkClickListener linkClickListener = ((NativeBuyView) obj).getLinkClickListener();
        if (linkClickListener != null) {
            linkClickListener.onLinkClick((String) this.url);
        }
        // A null context fails the check and throws, after the link listener has already been
        // called.
        Context context = (Context) this.context;
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("exchange", "suex");
            bundle.putString("type", "eur_enq");
            FirebaseAnalytics.getInstance(context).logEvent("exchange_clicked", bundle);
            return;
        }
        Intrinsics.checkNotNullParameter(context, "appContext");
        throw null;
    }
}
