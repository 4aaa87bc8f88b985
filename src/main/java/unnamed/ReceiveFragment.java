/*
 * Screen that shows an address, derived from a stored key, both as text and as a QR image, with
 * copy and share actions. onCreateView inflates the layout. onViewCreated then reads the key from
 * private preferences, turns it into the address, and wires up the views. Views are fetched
 * through findCachedViewById, whose map is emptied in onDestroyView and clearViewCache so that
 * views from a discarded layout are not handed out again.
 */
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

public final class ReceiveFragment extends BaseFragment {
    /**
     * Maps view ids to views already found; the map is created lazily on the first lookup.
     */
    public HashMap viewCache;

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A cached null counts as a miss, so an id that was not found is searched again on the
        // next call.
        if (view == null) {
            View root = getView();
            // Before the view exists, or after it is destroyed, this returns null and caches
            // nothing.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_receive, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, so the cache is cleared here to drop references into
        // the old layout.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Context context = getContext();
        // With no context (fragment detached), the whole setup is skipped and the views stay
        // unset.
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            String address = "";
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
            // A missing preference yields null, which TextUtils.isEmpty treats the same as an
            // empty value.
            String storedKey = applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getString("public_key", null);
            try {
                // Lets the checked exception be caught although the call below does not declare it
                if (false) {
                    throw (CryptoException) null;
                }
                // With no key, or when CryptoException is thrown, the address quietly stays
                // empty and an empty QR is built.
                if (!TextUtils.isEmpty(storedKey)) {
                    AddressCrypto addressCrypto = AddressCrypto.INSTANCE;
                    Intrinsics.checkNotNull(storedKey);
                    address = AddressCrypto.decrypt(applicationContext, storedKey);
                }
            } catch (CryptoException ignored) {
            }
            TextView addressTextView = (AppCompatTextView) findCachedViewById(R.id.addressTextView);
            Intrinsics.checkExpressionValueIsNotNull(addressTextView, "addressTextView");
            addressTextView.setText(address);
            // address is reassigned above, so the anonymous listener cannot capture it; this
            // effectively final copy can.
            String copiedAddress = address;
            ((ImageView) findCachedViewById(R.id.copyImageView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    FragmentUtilsKt.copyToClipboard(ReceiveFragment.this, copiedAddress);
                    FragmentUtilsKt.showToastResource(ReceiveFragment.this, R.string.copied_address);
                }
            });
            Resources resources = getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            QrCodeBuilder qrCode = new QrCodeBuilder(address);
            // The QR bitmap is fixed at 500 by 500 pixels, drawn in the light and dark colors read
            // from resources.
            qrCode.width = 500;
            qrCode.height = 500;
            int lightColor = resources.getColor(R.color.qr_light);
            int darkColor = resources.getColor(R.color.qr_dark);
            qrCode.colorConfig = new QrColorConfig(lightColor, darkColor);
            Bitmap qrBitmap;
            try {
                // Encoding failures are rethrown unchecked, so they propagate out of onViewCreated
                // instead of leaving the image empty.
                qrBitmap = QrImageWriter.toBitmap(qrCode.createMatrix(qrCode.text), qrCode.colorConfig);
            } catch (QrEncodeException e) {
                throw new QrGenerationException("Failed to create QR image from text due to underlying exception", e);
            }
            Intrinsics.checkExpressionValueIsNotNull(qrBitmap, "QRCode.from(source)\n    \u2026k))\n            .bitmap()");
            ((ImageView) findCachedViewById(R.id.qrImageView)).setImageBitmap(qrBitmap);
            ((LinearLayout) findCachedViewById(R.id.shareLayout)).setOnClickListener(new ShareQrListener(context, qrBitmap));
        }
    }

    @Override
    public void clearViewCache() {
        // Empties the view cache without touching the view; later lookups go back to findViewById.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}
