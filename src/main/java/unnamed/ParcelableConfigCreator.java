/*
 * Rebuilds a ParcelableConfig from a parcel by reading a header that gives the end position, then
 * reading tagged fields until that position, each id deciding which value to read. Fields absent
 * from the parcel keep their defaults of null, false or zero, and unknown ids are skipped rather
 * than failing the read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        RootConfig rootConfig = null;
        int[] values = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int count = 0;
        // Ids may arrive in any order, and a repeated id overwrites the value read earlier.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 1:
                    rootConfig = ParcelReader.readParcelable(parcel, readInt, RootConfig.CREATOR);
                    break;
                case 2:
                    firstFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    secondFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    values = ParcelReader.readIntArray(parcel, readInt);
                    break;
                case 5:
                    count = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureEnd(parcel, end);
        return new ParcelableConfig(rootConfig, firstFlag, secondFlag, values, count);
    }

    @Override
    public final Object[] newArray(int size) {
        // Only allocates a typed array of nulls of the given size, as Parcelable.Creator requires
        // for array reads.
        return new ParcelableConfig[size];
    }
}
