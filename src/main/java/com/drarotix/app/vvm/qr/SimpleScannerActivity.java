package com.drarotix.app.vvm.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drarotix.bit.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.GalleryImagePicker;

/**
 * Reads a code from the camera or from a gallery image. The text is returned in
 * "SCAN_RESULT_EXTRA" with RESULT_OK. Failures in the gallery path return RESULT_CANCELED.
 */
public final class SimpleScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    public static final int REQUEST_CODE = 0;
    public HashMap viewCache;

    /**
     * Re-arms the handler and preview, then returns the decoded text to the caller and finishes.
     */
    @Override
    public void handleResult(@NotNull Result rawResult) {
        Intrinsics.checkNotNullParameter(rawResult, "rawResult");
        ZXingScannerView scannerView = (ZXingScannerView)findCachedViewById(R.id.scannerView);
        scannerView.resumeCameraPreview(this);

        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT_EXTRA", rawResult.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
    }

    /**
     * Releases the camera so it can be reopened on the next onResume: the preview is stopped, the
     * camera released and the camera thread quit.
     */
    @Override
    public void onPause() {
        super.onPause();
        ZXingScannerView scannerView = (ZXingScannerView)findCachedViewById(R.id.scannerView);
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ZXingScannerView)findCachedViewById(R.id.scannerView)).setResultHandler(this);
        ZXingScannerView scannerView = (ZXingScannerView)findCachedViewById(R.id.scannerView);
        Objects.requireNonNull(scannerView);
        // With no cameras, cameraId stays -1 and still starts the camera (the default one).
        // Each camera's facing is read into cameraInfo.
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        // first back-facing camera, otherwise the last one checked
        int cameraId = -1;
        for (int i = 0; i < cameraCount; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            cameraId = i;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }

        // Opening the camera runs on the scanner's camera thread, keeping it off the main thread;
        // onPause quits that thread, so each resume after a pause gets a new one.
        scannerView.startCamera(cameraId);

        ((ImageView)findCachedViewById(R.id.dismissButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SimpleScannerActivity.this.onBackPressed();
            }
        });

        ((ImageView)findCachedViewById(R.id.btnGallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Gallery path: pick an image, run the barcode detector on it, and return one
                // detected value.
                final SimpleScannerActivity activity = SimpleScannerActivity.this;
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                final class ScanResultCallback extends Lambda<Unit> implements Function1<Bitmap, Unit> {
                    @Override
                    public Unit invoke(Bitmap bitmap) {

                        // A null bitmap does nothing and the scanner stays open.
                        if (bitmap != null) {

                            // a reader for QR codes only
                            QRCodeMultiReader barcodeDetector = new QRCodeMultiReader();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int[] pixels = new int[width * height];
                            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                            BinaryBitmap frame = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

                            Result[] detections = null;

                            // An image with no code yields an empty array, which leads to the error
                            // toast below.
                            try {
                                detections = barcodeDetector.decodeMultiple(frame);
                            } catch (NotFoundException e) {
                                detections = new Result[0];
                            }

                            // Keys are the texts' hash codes, so codes with the same hash
                            // collapse into one entry. valueAt(0) is the entry with the
                            // smallest key. For example, with hashes 7 and 3, the code
                            // hashing to 3 is returned, whatever the detection order.
                            SparseArray<Result> barcodes = new SparseArray<>(detections.length);

                            for (int i = 0; i < detections.length; i++) {
                                final Result detection = detections[i];
                                barcodes.append(detection.getText().hashCode(), detection);
                            }
                            final Result first = barcodes.size() > 0 ? barcodes.valueAt(0) : null;
                            if (first != null){
                                Intent intent = new Intent();
                                intent.putExtra("SCAN_RESULT_EXTRA", first.getText());
                                activity.setResult(Activity.RESULT_OK, intent);
                            }else {
                                Toast.makeText(activity,
                                        activity.getResources().getString(R.string.error),
                                        Toast.LENGTH_SHORT).show();
                                activity.setResult(Activity.RESULT_CANCELED);
                            }
                            // Finishes whether or not a code was found.
                            activity.finish();
                        }
                        return Unit.INSTANCE;
                    }

                    public ScanResultCallback() {
                        super(1);
                    }
                }

                ScanResultCallback callback = new ScanResultCallback();
                Intrinsics.checkParameterIsNotNull(callback, "callback");
                new GalleryImagePicker(activity).pickImage(callback);
            }
        });
    }

    /**
     * Same caching as in the views: a null entry is retried, and a found view is kept until the
     * activity is gone.
     */
    public View findCachedViewById(int id) {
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
