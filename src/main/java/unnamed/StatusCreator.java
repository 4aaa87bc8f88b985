/*
 * Rebuilds a ConnectionStatus from a parcel: the header gives the end position, then tagged fields
 * are read until that position, with the id picking version code, status code, pending intent or
 * message. Fields that are absent stay zero or null, and unknown ids are skipped.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        String message = null;
        int versionCode = 0;
        // A parcel holding only id 2 with value 8 yields version 0, status 8, and a null intent
        // and message.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureEnd(parcel, end);
        return new ConnectionStatus(versionCode, statusCode, pendingIntent, message);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array for Parcelable array reads; its elements start null.
        return new ConnectionStatus[size];
    }
}
