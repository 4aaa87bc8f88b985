/*
 * Holds a row position and a selected flag and writes them into a Parcel object header as field 2
 * and field 3. ValidatorSelectionCreator reads back the same ids, so both sides must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValidatorSelection extends ParcelableBase {
    public static final Parcelable.Creator<ValidatorSelection> CREATOR = new ValidatorSelectionCreator();
    public int position;
    public boolean selected;

    public ValidatorSelection() {
    }

    public ValidatorSelection(int pos, boolean select) {
        this.position = pos;
        this.selected = select;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest, 20293);

        int pos = position;
        ParcelHelper.writeIntHeader(dest, 2, 4);
        dest.writeInt(pos);

        // The flag travels as an int: 1 for true, 0 for false.
        int sel = selected ? 1 : 0;
        ParcelHelper.writeIntHeader(dest, 3, 4);
        dest.writeInt(sel);

        ParcelHelper.finishObjectHeader(dest, start);
    }
}
