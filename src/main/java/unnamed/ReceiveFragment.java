package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.bit.R;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/* compiled from: ReceiveFragment.kt */
public final class ReceiveFragment extends BaseFragment {
    public HashMap viewCache;

    /**
     * Caches views by id. Returns null without caching when there is no view hierarchy yet; a null
     * lookup is cached but looked up again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_receive, viewGroup, false);
    }

    /**
     * Clearing the cache after the view is destroyed stops a recreated view from getting views of
     * the old hierarchy.
     */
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
        Intrinsics.checkParameterIsNotNull(view, "view");
        // When the fragment has no context, nothing is bound and the views stay empty.
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            String str = "";
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(str, "defaultValue");
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull("public_key", "key");
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
            // The public key comes from the EnqPrefs preferences; a missing key gives null.
            String string = applicationContext.getSharedPreferences("EnqPrefs", 0).getString("public_key", null);
            try {
                // Lets the checked exception be caught although the call below does not declare it
                if (false) {
                    throw (CryptoException) null;
                }
                // With no key, or when CryptoException is thrown, the address quietly stays
                // empty and an empty QR is built.
                if (!TextUtils.isEmpty(string)) {
                    AddressCrypto addressCryptoUtils = AddressCrypto.INSTANCE;
                    Intrinsics.checkNotNull(string);
                    str = AddressCrypto.decrypt(applicationContext, string);
                }
            } catch (CryptoException ignored) {
            }
            TextView textView = (AppCompatTextView) findCachedViewById(R.id.addressTextView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "addressTextView");
            textView.setText(str);
            // Effectively final copy, so the click listener can capture the address.
            String address = str;
            ((ImageView) findCachedViewById(R.id.copyImageView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    FragmentUtilsKt.copyToClipboard(ReceiveFragment.this, address);
                    FragmentUtilsKt.showToastResource(ReceiveFragment.this, R.string.copied_address);
                }
            });
            Resources resources = getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            Intrinsics.checkParameterIsNotNull(str, "source");
            // The QR image is 500 by 500, coloured with qr_light and qr_dark.
            QrCodeBuilder qrCode = new QrCodeBuilder(str);
            qrCode.width = 500;
            qrCode.height = 500;
            int color = resources.getColor(R.color.qr_light);
            int color2 = resources.getColor(R.color.qr_dark);
            qrCode.colorConfig = new QrColorConfig(color, color2);
            Bitmap b;
            try {
                // A writer failure is rethrown unchecked, so onViewCreated fails instead of
                // showing no image.
                b = QrImageWriter.toBitmap(qrCode.createMatrix(qrCode.text), qrCode.colorConfig);
            } catch (QrEncodeException e) {
                throw new QrGenerationException("Failed to create QR image from text due to underlying exception", e);
            }
            Intrinsics.checkExpressionValueIsNotNull(b, "QRCode.from(source)\n    \u2026k))\n            .bitmap()");
            ((ImageView) findCachedViewById(R.id.qrImageView)).setImageBitmap(b);
            ((LinearLayout) findCachedViewById(R.id.shareLayout)).setOnClickListener(new ShareQrListener(context, b));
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
