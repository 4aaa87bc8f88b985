/*
 * A side button view holding a QR icon and a back icon. Each click goes to a ClickHandler that is
 * given this view and a code: 1 for the icon and 2 for the back view. The listener field is only
 * stored here, for outside code to set and read.
 */
package com.drarotix.app.vvm.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarotix.bit.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ClickHandler;
import unnamed.QrViewListener;

public final class SideQrView extends LinearLayout {
    @Nullable
    public QrViewListener qrViewListener;
    public HashMap viewCache;

    @Nullable
    public final QrViewListener getQrViewListener() {
        return this.qrViewListener;
    }

    public final void setQrViewListener(@Nullable QrViewListener qrViewListener) {
        this.qrViewListener = qrViewListener;
    }

    public SideQrView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(this.getContext(), R.layout.view_qr_side_button, this);
        ((ImageView)this.findCachedView(R.id.qrIconView)).setOnClickListener(new ClickHandler(1, this));
        ((ImageView)this.findCachedView(R.id.qrBackView)).setOnClickListener(new ClickHandler(2, this));
    }

    /**
     * Caches each lookup by id; a null result is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
