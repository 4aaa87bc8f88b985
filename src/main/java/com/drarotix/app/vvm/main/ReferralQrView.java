/*
 * Builds the referral panel once, in its constructor. It reads an encrypted referral key from app
 * preferences, decrypts it into the referral code, and shows that code as text with a copy button.
 * It also renders the code as a 500 by 500 QR bitmap in the app's QR colors and hands the same
 * bitmap to the share button's listener. Child views come from a lazily filled id-to-view cache.
 */
package com.drarotix.app.vvm.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AddressCrypto;
import unnamed.CopyClickListener;
import unnamed.CryptoException;
import unnamed.QrCodeBuilder;
import unnamed.QrColorConfig;
import unnamed.QrEncodeException;
import unnamed.QrGenerationException;
import unnamed.QrImageWriter;
import unnamed.ShareClickListener;

public final class ReferralQrView extends LinearLayout {
    public HashMap viewCache;

    public ReferralQrView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(this.getContext(), R.layout.view_referral_qr, this);
        AppCompatTextView titleText = (AppCompatTextView)findCachedView(R.id.referralTitleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "referralTitleText");
        String title = this.getResources().getString(R.string.referral_message);
        titleText.setText(title);
        Context viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        Context applicationContext = viewContext.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The file name and key must match wherever the referral key is written. The file is
        // private to the app.
        SharedPreferences preferences = applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE);

        // A missing or empty key, or a CryptoException while decrypting, leaves refCode as the
        // empty string, which is still shown, copied and encoded below.
        String storedKey = preferences.getString("public_ref_key", null);
        String refCode = "";
        try {
            if(!TextUtils.isEmpty(storedKey)){
                AddressCrypto crypto = AddressCrypto.INSTANCE;
                // This check passes because the isEmpty test above already excludes null.
                Intrinsics.checkNotNull(storedKey);
                refCode = crypto.decrypt(applicationContext, storedKey);
            }
        } catch (CryptoException e){

        }

        AppCompatTextView referralTextView = (AppCompatTextView)findCachedView(R.id.referralTextView);
        Intrinsics.checkNotNullExpressionValue(referralTextView, "referralTextView");
        referralTextView.setText(refCode);
        ((ImageView)this.findCachedView(R.id.copyImageView)).setOnClickListener(new CopyClickListener(this, refCode));
        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // Only the text, size and colors are set on the builder; createMatrix is then given the
        // same text again.
        QrCodeBuilder qrCode = new QrCodeBuilder(refCode);
        qrCode.width = 500;
        qrCode.height = 500;
        // Both colors are read from resources, so resource qualifiers can change the QR palette
        // without code changes.
        int lightColor = resources.getColor(R.color.qr_light);
        int darkColor = resources.getColor(R.color.qr_dark);
        qrCode.colorConfig = new QrColorConfig(lightColor, darkColor);

        Bitmap qrBitmap;
        try {
            qrBitmap = QrImageWriter.toBitmap(qrCode.createMatrix(qrCode.text), qrCode.colorConfig);
        } catch (QrEncodeException e) {
            // The wrapping exception must be unchecked because the constructor declares no throws,
            // so an encoding failure escapes the constructor and the view is never built.
            throw new QrGenerationException("Failed to create QR image from text due to underlying exception", e);
        }

        Bitmap bitmap = qrBitmap;
        Intrinsics.checkNotNullExpressionValue(bitmap, "QRCode.from(source)\n    …k))\n            .bitmap()");
        ((ImageView)this.findCachedView(R.id.qrImageView)).setImageBitmap(bitmap);
        ((LinearLayout)this.findCachedView(R.id.shareLayout)).setOnClickListener(new ShareClickListener(this, bitmap));
    }

    /**
     * Returns the child with this id and caches it after the first lookup; a null result is cached
     * but looked up again on the next call.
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
