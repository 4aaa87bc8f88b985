/*
 * Exercises the QR scanning path of the send page under Robolectric. The scan button asks for the
 * camera permission when it is missing and starts SimpleScannerActivity for a result, and the
 * scanned address comes back to fill the recipient field. Codes reach the scanner in two ways: an
 * image answered to its gallery picker, or a raw NV21 preview frame fed straight to its scanner
 * view. image() renders the PNGs with ZXing and ImageIO. The failure case checks the toast and the
 * cancelled result for an image without a code.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.qr.SimpleScannerActivity;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import unnamed.SendFragment;
import unnamed.TokenStore;

/** The send page's scan button, the QR scanner it starts (request 301) and the address it returns. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppTestBase {
    static final String TO = NodeCrypto.publicKey(NodeCrypto.sha256Hex("scan test receiver"));
    /**
     * Extra keys that Android's permission request intent carries for the asked permissions and
     * their answers; the permission test reads the first and writes both back as the system dialog
     * would.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private MainActivity openSendPage() {
        // The secret is stored before launch so the app starts with a wallet.
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), NodeCrypto.sha256Hex("scan test wallet"));
        MainActivity activity = launch();
        navController(activity).navigate(R.id.transferFragment);
        idle();
        return activity;
    }

    /**
     * The send page is a child fragment of the transfer screen, found by type rather than by
     * position; if none is attached the test fails.
     */
    private static View sendPage(MainActivity activity) {
        Fragment transfer = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment f : transfer.getChildFragmentManager().getFragments()) {
            if (f instanceof SendFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no send page");
    }

    /** A PNG: the QR code of the text, or blank for null. */
    private static Uri image(String text) throws Exception {
        // Both branches give a 300 by 300 matrix; new BitMatrix(300) has no bit set, so the image
        // comes out plain white.
        BitMatrix matrix = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage png = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set modules become black (0) and unset ones white (0xFFFFFF), the dark-on-light
                // form a QR decoder reads.
                png.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // Each call overwrites the same cache file, so a Uri from an earlier call points at the
        // latest image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(png, "png", file);
        return Uri.fromFile(file);
    }

    private static SimpleScannerActivity startScanner(Intent intent) {
        // setup() takes the scanner through create, start and resume before it is returned.
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, intent).setup().get();
        idle();
        return scanner;
    }

    /** Taps the gallery button and answers the picker with the image. */
    private static void pick(SimpleScannerActivity scanner, Uri image) {
        scanner.findViewById(R.id.btnGallery).performClick();
        // The gallery button must start a pick intent for images; the shadow then delivers the
        // image Uri back as if the user had chosen it.
        ShadowActivity.IntentForResult picker = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        shadowOf(scanner).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        idle();
    }

    @Test
    public void aQrImageOfAnAddressPickedInTheScannerFillsTheSendAddress() throws Exception {
        // Granting the camera up front lets the scan button start the scanner directly, with no
        // permission dialog in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = openSendPage();
        sendPage(activity).findViewById(R.id.scanImageView).performClick();
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // scan.intent is kept so that the scanner's answer can be routed back to the activity
        // below.
        assertEquals(SimpleScannerActivity.class.getName(), scan.intent.getComponent().getClassName());

        SimpleScannerActivity scanner = startScanner(scan.intent);
        pick(scanner, image(TO));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // the answer reaches the send page through request 301
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
        assertEquals(TO, ((EditText) sendPage(activity).findViewById(R.id.toEditText)).getText().toString());
    }

    @Test
    public void withoutTheCameraPermissionTheScannerStartsOnlyOnceItIsGranted() {
        MainActivity activity = openSendPage();
        View scanButton = sendPage(activity).findViewById(R.id.scanImageView);
        // First denied, then granted: the same button is pressed once for each answer.
        int[][] answers = {{PackageManager.PERMISSION_DENIED}, {PackageManager.PERMISSION_GRANTED}};
        for (int[] answer : answers) {
            scanButton.performClick();
            idle();
            // the system's permission dialog, answered
            Intent dialog = shadowOf(activity).getNextStartedActivity();
            String[] asked = dialog.getStringArrayExtra(NAMES);
            assertEquals(Manifest.permission.CAMERA, asked[0]);
            shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(NAMES, asked).putExtra(RESULTS, answer));
            idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (answer[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial nothing may be started, the scanner included.
                assertNull(started);
            } else {
                assertEquals(SimpleScannerActivity.class.getName(), started.getComponent().getClassName());
            }
        }
    }

    /** The screen as large as the camera's preview (portrait), so the viewfinder sits in its middle. */
    @Test
    @Config(qualifiers = "w480dp-h640dp-mdpi")
    public void aCameraFrameHoldingACodeReturnsItsText() throws Exception {
        // The shadow camera list is empty until one is added: here a back camera with id 0,
        // mounted at 90 degrees.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        SimpleScannerActivity scanner = startScanner(new Intent());
        ViewGroup scannerView = scanner.findViewById(R.id.scannerView);
        // the camera opens on the scanner's camera thread, then its preview joins the view
        for (int i = 0; i < 100 && scannerView.getChildCount() == 0; i++) {
            // Polls for up to 100 * 50 ms = 5 s of real time, idling the main looper between
            // sleeps so the preview can be attached.
            Thread.sleep(50);
            idle();
        }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // the device's camera 0 hands the scanner view a preview frame (NV21) with the code in the
        // middle of its luminance plane
        Camera camera = Camera.open(0);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full luminance plane of width * height bytes followed by interleaved chroma at
        // quarter resolution, 3/2 of the pixel count in all; filling with 255 makes the luminance
        // white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        BitMatrix matrix = new QRCodeWriter().encode(TO, BarcodeFormat.QR_CODE, 200, 200);
        // Centres the 200-pixel code, which needs a preview at least 200 pixels each way; for
        // example a 640 by 480 preview would give left 220 and top 140.
        int left = (size.width - 200) / 2;
        int top = (size.height - 200) / 2;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Row-major luminance index, row top + y times the row width plus column left + x;
                // only the luminance plane is written.
                frame[(top + y) * size.width + left + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        ((Camera.PreviewCallback) scannerView).onPreviewFrame(frame, camera);
        idle();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The decoded text comes back under the "SCAN_RESULT_EXTRA" key.
        assertEquals(TO, shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT_EXTRA"));
    }

    @Test
    public void anImageWithoutACodeCancelsWithAnErrorAndCloseGoesBack() throws Exception {
        SimpleScannerActivity scanner = startScanner(new Intent());
        // A blank image, so there is no code to find.
        pick(scanner, image(null));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());

        SimpleScannerActivity second = startScanner(new Intent());
        // A fresh scanner is started because the first is already finishing; its close button
        // alone must finish it.
        second.findViewById(R.id.dismissButton).performClick();
        assertTrue(second.isFinishing());
    }
}
