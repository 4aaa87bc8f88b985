package com.drarotix.app.vvm.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarotix.bit.R;

import java.util.HashMap;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BarcodeDetectorClient;
import unnamed.BarcodeDetectorDelegate;
import unnamed.BarcodeResult;
import unnamed.CameraThread;
import unnamed.CompatActivity;
import unnamed.DetectedBarcode;
import unnamed.DetectorClient;
import unnamed.FrameMetadata;
import unnamed.GalleryImagePicker;
import unnamed.KotlinIntrinsics;
import unnamed.Lambda;
import unnamed.ObjectWrapper;
import unnamed.OneArgFunction;
import unnamed.OpenCameraRunnable;
import unnamed.Unit;
import unnamed.ValidatorSelection;

/**
 * Reads a code from the camera or from a gallery image. The text is returned in
 * "SCAN_RESULT_EXTRA" with RESULT_OK. Failures in the gallery path return RESULT_CANCELED.
 */
public final class SimpleScannerActivity extends CompatActivity implements ZXingScannerView.ResultHandler {
    public static final int REQUEST_CODE = 0;
    public HashMap _$_findViewCache;

    /**
     * Re-arms the handler and preview, then returns the decoded text to the caller and finishes.
     */
    @Override
    public void handleResult(@NotNull BarcodeResult rawResult) {
        KotlinIntrinsics.checkNotNullParameter(rawResult, "rawResult");
        ZXingScannerView scannerView = (ZXingScannerView)findCachedViewById(R.id.scannerView);
        scannerView.setResultHandler(this);
        if (scannerView.preview != null) {
            scannerView.preview.showPreview();
        }

        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT_EXTRA", rawResult.text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
    }

    /**
     * Releases the camera so it can be reopened on the next onResume. The preview is stopped and
     * detached before the camera is released. Fields are nulled so the checks here and in onResume
     * see no camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        ZXingScannerView scannerView = (ZXingScannerView)findCachedViewById(R.id.scannerView);
        if (scannerView.cameraWrapper != null) {
            scannerView.preview.stopPreview();
            scannerView.preview.cameraWrapper = null;
            scannerView.preview.previewCallback = null;
            scannerView.cameraWrapper.camera.release();
            scannerView.cameraWrapper = null;
        }

        // Quitting and nulling the thread makes onResume start a new one.
        HandlerThread cameraThread = scannerView.cameraThread;
        if (cameraThread != null) {
            cameraThread.quit();
            scannerView.cameraThread = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((ZXingScannerView)findCachedViewById(R.id.scannerView)).setResultHandler(this);
        ZXingScannerView scannerView = (ZXingScannerView)findCachedViewById(R.id.scannerView);
        Objects.requireNonNull(scannerView);
        // With no cameras, cameraId stays -1 and is still posted to OpenCameraRunnable. Facing 0
        // equals Camera.CameraInfo.CAMERA_FACING_BACK.
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        // first back-facing camera, otherwise the last one checked
        int cameraId = -1;
        for (int i = 0; i < cameraCount; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            cameraId = i;
            if (cameraInfo.facing == 0) {
                break;
            }
        }

        // A thread is created only when none exists. Since onPause nulls the field, each resume
        // after a pause gets a new thread.
        if (scannerView.cameraThread == null) {
            scannerView.cameraThread = new CameraThread(scannerView);
        }

        CameraThread cameraThread = scannerView.cameraThread;
        Objects.requireNonNull(cameraThread);
        // Opening the camera runs on the camera thread's looper, keeping it off the main thread.
        Handler handler = new Handler(cameraThread.getLooper());
        handler.post(new OpenCameraRunnable(cameraThread, cameraId));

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
                KotlinIntrinsics.checkParameterIsNotNull(activity, "activity");
                final class ScanResultCallback extends Lambda implements OneArgFunction<Bitmap, Unit> {
                    @Override
                    public Object invoke(Object value) {
                        Bitmap bitmap = (Bitmap) value;

                        // A null bitmap does nothing and the scanner stays open.
                        if (bitmap != null) {

                            // get a barcode detector
                            Context context = activity.getApplicationContext();
                            ValidatorSelection options = new ValidatorSelection();
                            options.position = 256;
                            DetectorClient<BarcodeDetectorDelegate> barcodeDetector = new BarcodeDetectorClient(context, options);
                            boolean operational = barcodeDetector.isOperational();

                            // When the detector is not operational, an error toast is shown and
                            // the activity finishes with RESULT_CANCELED.
                            if (!operational) {
                                Toast.makeText(activity,
                                        activity.getResources().getString(R.string.error),
                                        Toast.LENGTH_SHORT).show();
                                activity.setResult(Activity.RESULT_CANCELED);
                                activity.finish();
                            }else {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                FrameMetadata frame =
                                        new FrameMetadata();
                                frame.width = width;
                                frame.height = height;
                                frame.rotation = 0;
                                frame.id = 0;
                                frame.timestamp = 0L;

                                DetectedBarcode[] detections = null;

                                // Checked again. A non-operational detector or a RemoteException
                                // yields an empty array, which leads to the error toast below, not
                                // the exception.
                                if (!barcodeDetector.isOperational()) {
                                    detections = new DetectedBarcode[0];
                                } else {
                                    try {
                                        ObjectWrapper<Bitmap> wrappedBitmap = new ObjectWrapper<>(bitmap);
                                        BarcodeDetectorDelegate delegate = barcodeDetector.getDelegate();
                                        Objects.requireNonNull(delegate, "null reference");
                                        detections = delegate.detect(wrappedBitmap, frame);
                                    }catch (RemoteException e){
                                        detections = new DetectedBarcode[0];
                                    }
                                }

                                // Only a null result from detect reaches this exception.
                                if (detections == null) {
                                    throw new IllegalArgumentException("Internal barcode detector error; check logcat output.");
                                } else {
                                    // Keys are rawValue hash codes, so codes with the same hash
                                    // collapse into one entry. valueAt(0) is the entry with the
                                    // smallest key. For example, with hashes 7 and 3, the code
                                    // hashing to 3 is returned, whatever the detection order.
                                    SparseArray<DetectedBarcode> barcodes = new SparseArray<>(detections.length);

                                    for (int i = 0; i < detections.length; i++) {
                                        final DetectedBarcode detection = detections[i];
                                        barcodes.append(detection.rawValue.hashCode(), detection);
                                    }
                                    final DetectedBarcode first = barcodes.size() > 0 ? barcodes.valueAt(0) : null;
                                    if (first != null){
                                        Intent intent = new Intent();
                                        intent.putExtra("SCAN_RESULT_EXTRA", first.rawValue);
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
                            }


                        }
                        return Unit.INSTANCE;
                    }

                    public ScanResultCallback() {
                        super(1);
                    }
                }

                ScanResultCallback callback = new ScanResultCallback();
                KotlinIntrinsics.checkParameterIsNotNull(callback, "callback");
                new GalleryImagePicker(activity).pickImage(callback);
            }
        });
    }

    /**
     * Same caching as in the views: a null entry is retried, and a found view is kept until the
     * activity is gone.
     */
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
