/*
 * Rebuilds a UriPair from a parcel by reading tagged fields until the recorded end position.
 * Fields 1 and 2 are Uris, field 3 is a typed list of UriEntry, and unknown fields are skipped.
 * Any field absent from the parcel stays null.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class UriPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = CommonUtils.readHeaderEnd(parcel);
        Uri first = null;
        Uri second = null;
        ArrayList<UriEntry> entries = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Only the low 16 bits select the field, so a header of 0x00080003 reads field 3.
            switch (0xFFFF & header) {
                case 1:
                    first = CommonUtils.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 2:
                    second = CommonUtils.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 3:
                    entries = CommonUtils.createTypedList(parcel, header, UriEntry.CREATOR);
                    break;
                default:
                    CommonUtils.skipField(parcel, header);
                    break;
            }
        }
        CommonUtils.ensureAtEnd(parcel, end);
        return new UriPair(first, second, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UriPair[size];
    }
}
