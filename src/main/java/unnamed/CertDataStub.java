/*
 * Binder stub for a certificate that answers two transactions: code 1 returns the subclass's
 * certBytes() wrapped in an ObjectWrapper, and code 2 returns a hash. The hash is computed once
 * from the 25-byte array given to the constructor. equals compares that hash first and then the
 * full bytes, so hashCode and equals agree only if certBytes() returns the same bytes that were
 * hashed.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertDataStub extends BinderStub implements CertData {
    public static final int ZERO;
    public int hash;

    static {
        ZERO = 0;
    }

    public CertDataStub(byte[] hash) {
        super("com.google.android.gms.common.internal.ICertData");
        // The constructor checks that the array holds exactly 25 bytes, and a null array fails on
        // the length read.
        SafeParcelReader.checkArgument(hash.length == 25);
        this.hash = Arrays.hashCode(hash);
    }

    public static byte[] toLatin1Bytes(String string) {
        try {
            // ISO-8859-1 is a charset every Java runtime must support, so the AssertionError
            // branch is not expected to run.
            return string.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] certBytes();

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            IObjectWrapper wrapper = getWrappedBytes();
            // writeNoException goes before the payload so the reply starts with the status header
            // the caller reads first.
            reply.writeNoException();
            ParcelHelper.writeBinder(reply, wrapper);
        } else {
            if (code != 2) {
                // Any code other than 1 or 2 returns false, which reports the transaction as not
                // handled.
                return false;
            }

            int value;
            value = hash;
            reply.writeNoException();

            reply.writeInt(value);


        }
        return true;
    }

    @Override
    public final IObjectWrapper getWrappedBytes() {
        byte[] bytes = certBytes();
        return new ObjectWrapper<>(bytes);
    }


    @Override
    public final int getHash() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && (other instanceof CertData)) {
            try {
                CertData otherCert = (CertData) other;
                // The cheap int comparison comes before unwrapping, so certificates with different
                // hashes never have their bytes fetched.
                if (otherCert.getHash() != hash) {
                    return false;
                }
                IObjectWrapper wrapper = otherCert.getWrappedBytes();
                if (wrapper == null) {
                    return false;
                }
                // unwrap returns Object, so the wrapped value is cast back to byte[] for the
                // element-wise comparison.
                return Arrays.equals(certBytes(), (byte[]) ObjectWrapper.unwrap(wrapper));
            } catch (RemoteException e) {
                // A failed remote call counts as not equal instead of propagating.
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
