/*
 * Record of a label, subtitle, kind, timestamp, extras and image Uri that writes itself into a
 * Parcel as SafeParcelWriter fields numbered 1 to 6; CREATOR is a ParcelableRecordCreator.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRecord extends ParcelableBase {

    public String label;
    public String subtitle;
    public int kind;
    public long timestamp = 0;
    public Bundle extras = null;
    public Uri imageUri;

    public ParcelableRecord(String label, String subtitle, int kind, long timestamp, Bundle extras, Uri imageUri) {
        this.label = label;
        this.subtitle = subtitle;
        this.kind = kind;
        this.timestamp = timestamp;
        this.extras = extras;
        this.imageUri = imageUri;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The returned start position is passed to finishObjectHeader after the last field.
        int i = SafeParcelWriter.beginObjectHeader(out, 20293);

        SafeParcelWriter.writeString(out, 1, label, false);
        SafeParcelWriter.writeString(out, 2, subtitle, false);
        // The int and the long need hand-written headers that give their sizes, 4 and 8 bytes.
        SafeParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.kind);
        SafeParcelWriter.writeHeader(out, 4, 8);
        out.writeLong(this.timestamp);
        // A null extras is written as an empty Bundle.
        SafeParcelWriter.writeBundle(out, 5, this.extras == null ? new Bundle() : this.extras, false);
        SafeParcelWriter.writeParcelable(out, 6, this.imageUri, flags, false);

        SafeParcelWriter.finishObjectHeader(out, i);
    }

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableRecordCreator();

}
