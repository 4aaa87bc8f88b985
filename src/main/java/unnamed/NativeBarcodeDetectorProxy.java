/*
 * Client proxy that sends a barcode detection request over a binder and reads back the detected
 * barcodes as an array.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeBarcodeDetectorProxy extends BaseBinderProxy implements NativeBarcodeDetector {
  public NativeBarcodeDetectorProxy(IBinder binder) {
    super(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
  }

  @Override
  public final DetectedBarcode[] detect(ObjectWrapper objectWrapper, BarcodeDetectorOptions barcodeDetectorOptions) throws RemoteException {
    Parcel parcel = obtainData();
    ParcelWriter.writeInterface(parcel, objectWrapper);
    ParcelWriter.writeParcelable(parcel, barcodeDetectorOptions);
    // Transaction code 2 picks the detect call. Parcels are read by position, so the wrapper must
    // be written before the options.
    Parcel reply = transact(2, parcel);
    DetectedBarcode[] barcodes = reply.createTypedArray(DetectedBarcode.CREATOR);
    // The array is built before recycling because the reply parcel cannot be read after recycle().
    reply.recycle();
    return barcodes;
  }
}
