/*
 * Client-side Binder proxy that asks a remote creator service for a barcode detector. It writes
 * the wrapped object and the validator selection into a parcel and sends transaction code 1. It
 * then turns the binder in the reply into a BarcodeDetector, using a same-process implementation
 * when one exists and a new proxy otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeBarcodeDetectorCreatorProxy extends RemoteProxy implements NativeBarcodeDetectorCreator {

    public NativeBarcodeDetectorCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
    }

    @Override
    public final BarcodeDetector createBarcodeDetector(ObjectWrapper objectWrapper, ValidatorSelection validatorSelection) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The order of arguments in the parcel must match the order in which the service reads
        // them.
        ParcelWriter.writeObject(obtainParcel, objectWrapper);
        ParcelWriter.writeParcelable(obtainParcel, validatorSelection);
        Parcel transactAndRead = transactAndRead(1, obtainParcel);
        BarcodeDetector nativeBarcodeDetectorProxy;
        // A null binder means no detector came back, and the method returns null.
        IBinder readStrongBinder = transactAndRead.readStrongBinder();
        if (readStrongBinder == null) {
            nativeBarcodeDetectorProxy = null;
        } else {
            // When the binder lives in this process, its local interface is used directly and no
            // IPC proxy is made.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            if (queryLocalInterface instanceof BarcodeDetector) {
                nativeBarcodeDetectorProxy = (BarcodeDetector) queryLocalInterface;
            } else {
                nativeBarcodeDetectorProxy = new NativeBarcodeDetectorProxy(readStrongBinder);
            }
        }
        // The reply parcel is recycled once the binder has been read out of it.
        transactAndRead.recycle();
        return nativeBarcodeDetectorProxy;
    }
}
