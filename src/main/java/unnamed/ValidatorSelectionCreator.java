/*
 * Rebuilds a ValidatorSelection from a Parcel. It reads field headers until the end offset
 * returned by readHeader, takes field 2 as position and field 3 as selected, and skips any other
 * id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValidatorSelectionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        // Fields missing from the parcel keep these defaults, so an object without fields gives
        // position 0, not selected. When an id repeats, the later value wins.
        int position = 0;
        boolean selected = false;
        while (parcel.dataPosition() < end){
            int header = parcel.readInt();
            // the low 16 bits of the header carry the field id
            int fieldId = header & 0xFFFF;
            if (fieldId != 2){
                if (fieldId != 3){
                    ParcelHelper.skipUnknownField(parcel, header);
                }
                else selected = ParcelHelper.readBoolean(parcel, header);
            }
            else {
                position = ParcelHelper.readInt(parcel, header);
            }
        }
        ParcelHelper.finishReading(parcel, end);
        return new ValidatorSelection(position, selected);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new ValidatorSelection[size];
    }
}
