/*
 * Checks the receive page of the transfer screen for a stored wallet: the address text, the QR
 * image, copying and sharing. The test navigates to transferFragment, clicks its second tab and
 * finds the ReceiveFragment among the child fragments. It then decodes the QR bitmap with ZXing
 * and follows the share click to the chooser intent and the cached JPEG.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.ReceiveFragment;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class ReceiveTest extends AppTestBase {
    /**
     * The key is hashed from a fixed phrase, so the expected address is the same on every run.
     */
    private static final String SECRET = NodeCrypto.sha256Hex("receive test wallet");
    private static final String PUBLIC = NodeCrypto.publicKey(SECRET);

    @Test
    public void theReceivePageShowsTheAddressAsTextAndQrAndCopiesAndSharesIt() throws Exception {
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        MainActivity activity = launch();
        // The transfer screen is reached by navigating directly rather than through the home
        // screen's controls.
        navController(activity).navigate(R.id.transferFragment);
        idle();
        Fragment transfer = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        ((ViewGroup) transfer.getView().findViewById(R.id.tabsContainer)).getChildAt(1).performClick();
        idle();
        View page = null;
        // The loop keeps the last ReceiveFragment it finds; with none, page stays null and the
        // next assertion fails.
        for (Fragment f : transfer.getChildFragmentManager().getFragments()) {
            if (f instanceof ReceiveFragment) {
                page = f.getView();
            }
        }
        assertNotNull(page);
        assertEquals(PUBLIC, ((TextView) page.findViewById(R.id.addressTextView)).getText().toString());

        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.qrImageView)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it,
        // and the decoded text must be exactly the public key.
        assertEquals(PUBLIC, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        page.findViewById(R.id.copyImageView).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PUBLIC, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.shareLayout).performClick();
        // Polls up to 50 times at 100 ms, about five seconds, and stops as soon as a started
        // activity is recorded.
        Intent chooser = null;
        for (int i = 0; i < 50 && chooser == null; i++) { // the share runs on Dispatchers.IO
            Thread.sleep(100);
            idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share QR code", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The JPEG is shared through a content URI for shared_qr.jpeg in the cache, and that file
        // must exist and be non-empty.
        assertEquals("content://com.drarotix.bit/cache/shared_qr.jpeg", uri.toString());
        File file = new File(activity.getCacheDir(), "shared_qr.jpeg");
        assertTrue(file.length() > 0);
    }
}
