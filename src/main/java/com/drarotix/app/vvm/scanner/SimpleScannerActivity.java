/*
 * Scans a QR code either from the live camera through ZXingScannerView or from an image picked
 * from the gallery. It returns the code's text to the caller in the "SCAN_RESULT_EXTRA" extra with
 * RESULT_OK and finishes. onResume registers the activity as result handler, picks a camera,
 * starts it and wires the dismiss and gallery buttons; onPause stops the camera again. Camera
 * results arrive in handleResult, and gallery images go through scanBitmap. All view lookups go
 * through the shared viewCache.
 */
package com.drarotix.app.vvm.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarotix.bit.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.nio.ByteBuffer;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import unnamed.BaseActivity;
import unnamed.GalleryImagePicker;

public final class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    public HashMap viewCache;

    /**
     * Uses the same lookup scheme as NativeBuyView: null results are stored but looked up again on
     * the next call.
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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set here, since every later findCachedView call searches it.
        setContentView(R.layout.activity_scanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ZXingScannerView) findCachedView(R.id.scannerView)).setResultHandler(this);
        ZXingScannerView scannerView = (ZXingScannerView) findCachedView(R.id.scannerView);
        if (scannerView == null) {
            throw null;
        }
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Use the first back-facing camera, otherwise the last one checked.
        int cameraId = 0;
        // Example: with two cameras that are both front-facing, id 0 sets lastCameraId to 0, id 1
        // sets it to 1, then id 2 reaches the count and 1 is used. With no cameras, -1 is passed.
        int lastCameraId = -1;
        while (true) {
            if (cameraId >= numberOfCameras) {
                cameraId = lastCameraId;
                break;
            }
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            lastCameraId = cameraId;
            cameraId++;
        }
        // The camera is opened on the scanner's camera thread, which onPause quits. Each resume
        // after a pause therefore opens the camera on a fresh thread.
        scannerView.startCamera(cameraId);
        ((ImageView) findCachedView(R.id.dismissButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Routes the tap through the back-press dispatcher, as the system back key would
                // be. Each resume installs this listener and the gallery one again, replacing the
                // previous ones.
                SimpleScannerActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        ((ImageView) findCachedView(R.id.btnGallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SimpleScannerActivity activity = SimpleScannerActivity.this;
                if (activity == null) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    throw null;
                }
                // A one-argument callback for the picker; a null bitmap is ignored and the scanner
                // stays open.
                final class OnBitmapPicked extends Lambda<Unit> implements Function1<Bitmap, Unit> {
                    @Override
                    public Unit invoke(Bitmap bitmap) {
                        if (bitmap != null) {
                            SimpleScannerActivity.scanBitmap(SimpleScannerActivity.this, bitmap);
                        }
                        return Unit.INSTANCE;
                    }

                    public OnBitmapPicked() {
                        super(1);
                    }
                }
                OnBitmapPicked callback = new OnBitmapPicked();
                // The picker gets this activity and the callback; scanning happens only when the
                // callback is invoked.
                new GalleryImagePicker(activity).pickImage(callback);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ZXingScannerView scannerView = (ZXingScannerView) findCachedView(R.id.scannerView);
        // The preview is stopped, the camera released and the camera thread quit; a repeated pause
        // finds no camera.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result scanResult) {
        // A null result fails the check and throws before anything is delivered.
        if (scanResult == null) {
            Intrinsics.checkNotNullParameter(scanResult, "rawResult");
            throw null;
        }
        ZXingScannerView scannerView = (ZXingScannerView) findCachedView(R.id.scannerView);
        scannerView.resumeCameraPreview(this);
        Intent intent = new Intent();
        // Uses the same extra key as scanBitmap, so callers read the result of both paths alike.
        intent.putExtra("SCAN_RESULT_EXTRA", scanResult.getText());
        // Finishing immediately means only the first camera result is delivered.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs the QR reader once on a picked image and always finishes the activity. On success it
     * returns the first code's text. When nothing is found, it shows an error toast and sets
     * RESULT_CANCELED.
     */
    public static final void scanBitmap(SimpleScannerActivity activity, Bitmap bitmap) {
        Result[] barcodes;
        Result[] detected;
        // a reader for QR codes only
        QRCodeMultiReader detector = new QRCodeMultiReader();
        // Width and height are read before the null check, so the bitmap must not be null.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteBuffer buffer = null;
        if (bitmap != null) {
            // Holds one ARGB int per pixel, with the stride equal to the width so rows are packed;
            // a 640x480 image gives 307200 entries.
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // An image with no code gives an empty array, which falls through to the error toast.
            try {
                // RGBLuminanceSource reduces each pixel to brightness, HybridBinarizer thresholds
                // it locally, and decodeMultiple returns every QR code it finds.
                detected = detector.decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            } catch (NotFoundException e) {
                detected = new Result[0];
            }
            barcodes = detected;
        } else {
            if (bitmap != null) {
                int width2 = bitmap.getWidth();
                int height2 = bitmap.getHeight();
                int[] pixels = new int[(width2 * height2)];
                bitmap.getPixels(pixels, 0, width2, 0, 0, width2, height2);
                byte[] luminance = new byte[(width2 * height2)];
                for (int i = 0; i < width2 * height2; i++) {
                    luminance[i] = (byte) ((int) ((Color.red(pixels[i]) * 0.299f) + (Color.green(pixels[i]) * 0.587f) + (Color.blue(pixels[i]) * 0.114f)));
                }
                buffer = ByteBuffer.wrap(luminance);
            }
            try {
                detected = detector.decodeMultiple(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(buffer.array(), width, height, 0, 0, width, height, false))));
            } catch (NotFoundException e) {
                detected = new Result[0];
            }
            barcodes = detected;
        }
        // Keyed by the hash of each code's text, so codes whose texts share a hash, including
        // equal texts, collapse into one entry. The keys stay sorted because append falls back to
        // put for out-of-order keys.
        SparseArray barcodesByHash = new SparseArray(barcodes.length);
        for (Result barcode : barcodes) {
            barcodesByHash.append(barcode.getText().hashCode(), barcode);
        }
        // Index 0 holds the smallest hash, not the first code detected: texts "B" (66) then "A"
        // (65) yield "A". An empty array leaves the map empty and gives null.
        Result first = barcodesByHash.size() > 0 ? (Result) barcodesByHash.valueAt(0) : null;
        if (first != null) {
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT_EXTRA", first.getText());
            activity.setResult(RESULT_OK, intent);
        } else {
            // Shows the generic error string, and no intent is attached to the canceled result.
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            activity.setResult(RESULT_CANCELED);
        }
        // Both outcomes finish the activity, so a failed gallery scan also closes the camera view.
        activity.finish();
    }
}
