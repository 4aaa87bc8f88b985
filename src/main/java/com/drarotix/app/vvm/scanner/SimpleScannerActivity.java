package com.drarotix.app.vvm.scanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import java.nio.ByteBuffer;
import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import unnamed.BaseActivity;
import unnamed.TextConsumer;
import unnamed.ScannerViewBase;
import unnamed.ScanResult;
import unnamed.OpenCameraTask;
import unnamed.FrameInfo;
import unnamed.CameraThread;
import unnamed.DetectedBarcode;
import unnamed.PreviewSurface;
import unnamed.ImagePicker;
import unnamed.ImageSource;
import unnamed.ViewIds;
import unnamed.DetectorService;
import unnamed.NativeBarcodeDetector;
import unnamed.Intrinsics;
import unnamed.LambdaBase;
import unnamed.UnitValue;
import unnamed.NativeHandle;
import unnamed.WrappedObject;
import unnamed.FrameMetadata;
import unnamed.DetectorOptions;

/**
 * Returns the scanned text to the caller under "SCAN_RESULT_EXTRA" with RESULT_OK (-1), whether it
 * came from the live camera or a gallery image. Failures finish with RESULT_CANCELED (0).
 */
public final class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    public HashMap _$_findViewCache;

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_scanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ZXingScannerView) _$_findCachedViewById(ViewIds.scannerView)).setResultHandler(this);
        ZXingScannerView zXingScannerView = (ZXingScannerView) _$_findCachedViewById(ViewIds.scannerView);
        if (zXingScannerView == null) {
            throw null;
        }
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Use the first back-facing camera, otherwise the last one checked.
        int cameraId = 0;
        // With no cameras the loop exits at once and cameraId becomes -1. For example, a front
        // camera followed by a back camera gives 1, and two front cameras also give 1.
        int lastCameraId = -1;
        while (true) {
            if (cameraId >= numberOfCameras) {
                cameraId = lastCameraId;
                break;
            }
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == 0) {
                break;
            }
            lastCameraId = cameraId;
            cameraId++;
        }
        // The handler thread is created lazily and kept until onPause quits it and clears the
        // field. Each resume after a pause therefore opens the camera on a fresh thread.
        if (zXingScannerView.cameraHandlerThread == null) {
            zXingScannerView.cameraHandlerThread = new CameraThread(zXingScannerView);
        }
        CameraThread cameraThread = zXingScannerView.cameraHandlerThread;
        if (cameraThread == null) {
            throw null;
        }
        // Opening the camera is posted to the camera thread's looper, so it runs there rather than
        // on the calling thread.
        new Handler(cameraThread.getLooper()).post(new OpenCameraTask(cameraThread, cameraId));
        ((ImageView) _$_findCachedViewById(ViewIds.dismissButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SimpleScannerActivity.this.onBackPressedDispatcher.onBackPressed();
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.btnGallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SimpleScannerActivity activity = SimpleScannerActivity.this;
                if (activity == null) {
                    Intrinsics.throwParameterIsNull("activity");
                    throw null;
                }
                ImageSource imageSource = ImageSource.GALLERY;
                final class OnBitmapPicked extends LambdaBase implements TextConsumer {
                    @Override
                    public Object invoke(Object o) {
                        Bitmap bitmap = (Bitmap) o;
                        // A null bitmap leaves the scanner open with no result set.
                        if (bitmap != null) {
                            SimpleScannerActivity.scanBitmap(SimpleScannerActivity.this, bitmap);
                        }
                        return UnitValue.INSTANCE;
                    }

                    public OnBitmapPicked() {
                        super(1);
                    }
                }
                OnBitmapPicked callback = new OnBitmapPicked();
                if (imageSource == null) {
                    Intrinsics.throwParameterIsNull("imageSource");
                    throw null;
                }
                new ImagePicker(activity).pick(callback);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ScannerViewBase scannerView = (ZXingScannerView) _$_findCachedViewById(ViewIds.scannerView);
        // The preview is stopped and detached from the camera before the camera is released. The
        // field is then cleared, so a repeated pause skips this block.
        if (scannerView.cameraWrapper != null) {
            scannerView.preview.stopPreview();
            PreviewSurface preview = scannerView.preview;
            preview.cameraWrapper = null;
            preview.previewCallback = null;
            scannerView.cameraWrapper.camera.release();
            scannerView.cameraWrapper = null;
        }
        HandlerThread handlerThread = scannerView.cameraHandlerThread;
        if (handlerThread != null) {
            handlerThread.quit();
            scannerView.cameraHandlerThread = null;
        }
    }

    @Override
    public void handleResult(ScanResult scanResult) {
        if (scanResult == null) {
            Intrinsics.throwParameterIsNull("rawResult");
            throw null;
        }
        ZXingScannerView zXingScannerView = (ZXingScannerView) _$_findCachedViewById(ViewIds.scannerView);
        zXingScannerView.mResultHandler = this;
        PreviewSurface preview = zXingScannerView.preview;
        if (preview != null) {
            preview.showPreview();
        }
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT_EXTRA", scanResult.contents);
        // -1 is RESULT_OK. Finishing immediately means only the first camera result is delivered.
        setResult(-1, intent);
        finish();
    }

    /**
     * Runs the detector once on a picked image and always finishes the activity. On success it
     * returns the first barcode's raw value. When the detector is not operational or nothing is
     * found, it shows an error toast and sets RESULT_CANCELED.
     */
    public static final void scanBitmap(SimpleScannerActivity simpleScannerActivity, Bitmap bitmap) {
        DetectedBarcode[] barcodes;
        DetectedBarcode[] detected;
        Context applicationContext = simpleScannerActivity.getApplicationContext();
        DetectorOptions options = new DetectorOptions();
        options.formats = 256;
        NativeHandle<DetectorService> detector = new NativeBarcodeDetector(applicationContext, options);
        if (!detector.isOperational()) {
            Toast.makeText(simpleScannerActivity, simpleScannerActivity.getResources().getString(R.string.error), 0).show();
            simpleScannerActivity.setResult(0);
            simpleScannerActivity.finish();
            return;
        }
        FrameInfo frameInfo = new FrameInfo();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        frameInfo.width = width;
        frameInfo.height = height;
        FrameMetadata metadata = new FrameMetadata();
        metadata.width = frameInfo.width;
        metadata.height = frameInfo.height;
        // A single still frame is submitted, so rotation, id and timestamp all stay 0.
        metadata.rotation = 0;
        metadata.id = 0;
        metadata.timestampMillis = 0;
        ByteBuffer buffer = null;
        if (bitmap != null) {
            if (detector.isOperational()) {
                try {
                    WrappedObject wrapped = new WrappedObject(bitmap);
                    detected = detector.getService().detectFromBitmap(wrapped, metadata);
                } catch (RemoteException e) {
                    detected = new DetectedBarcode[0];
                }
            } else {
                detected = new DetectedBarcode[0];
            }
            // Only a null array from the service throws. An empty array falls through to the error
            // toast.
            if (detected != null) {
                barcodes = detected;
            } else {
                throw new IllegalArgumentException("Internal barcode detector error; check logcat output.");
            }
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
            if (detector.isOperational()) {
                try {
                    WrappedObject wrapped2 = new WrappedObject(buffer);
                    detected = detector.getService().detectFromBuffer(wrapped2, metadata);
                } catch (RemoteException e) {
                    detected = new DetectedBarcode[0];
                }
            } else {
                detected = new DetectedBarcode[0];
            }
            barcodes = detected;
        }
        // Keys are hash codes of the raw values, so results with the same hash, including equal
        // text, collapse into one entry. SparseArray keeps its keys sorted, so "first" is the
        // entry with the smallest hash, not the first one detected.
        SparseArray sparseArray = new SparseArray(barcodes.length);
        for (DetectedBarcode barcode : barcodes) {
            sparseArray.append(barcode.rawValue.hashCode(), barcode);
        }
        DetectedBarcode first = sparseArray.size() > 0 ? (DetectedBarcode) sparseArray.valueAt(0) : null;
        if (first != null) {
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT_EXTRA", first.rawValue);
            simpleScannerActivity.setResult(-1, intent);
        } else {
            Toast.makeText(simpleScannerActivity, simpleScannerActivity.getResources().getString(R.string.error), 0).show();
            simpleScannerActivity.setResult(0);
        }
        simpleScannerActivity.finish();
    }
}
