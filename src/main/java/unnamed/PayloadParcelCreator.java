/*
 * Rebuilds PayloadData from a Parcel by reading tagged fields until the end position returned by
 * validateObjectHeader, then passes all eight values to the PayloadData constructor. Each field's
 * header picks which local variable it fills, and ids outside 2 to 9 go to skipUnknownField.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadParcelCreator implements Parcelable.Creator<PayloadData> {
    @Override
    public PayloadData createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field that is absent from the parcel stays null in the resulting PayloadData.
        String timestamp = null;
        byte[] payloadBuffer = null;
        byte[][] publicKeys = null;
        byte[][] subscriptions = null;
        byte[][] gattCharacteristics = null;
        byte[][] trustedNetworks = null;
        int[] personalCommands = null;
        byte[][] personalState = null;
        // If an id appears twice, the later read overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                case 2:
                    timestamp = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    payloadBuffer = SafeParcelReader.createByteArray(parcel, header);
                    continue;
                case 4:
                    publicKeys = SafeParcelReader.createByteArrayArray(parcel, header);
                    continue;
                case 5:
                    subscriptions = SafeParcelReader.createByteArrayArray(parcel, header);
                    continue;
                case 6:
                    gattCharacteristics = SafeParcelReader.createByteArrayArray(parcel, header);
                    continue;
                case 7:
                    trustedNetworks = SafeParcelReader.createByteArrayArray(parcel, header);
                    continue;
                case 8:
                    personalCommands = SafeParcelReader.createIntArray(parcel, header);
                    continue;
                case 9:
                    personalState = SafeParcelReader.createByteArrayArray(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Runs once the loop exits, with the same end bound taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PayloadData(timestamp, payloadBuffer, publicKeys, subscriptions, gattCharacteristics, trustedNetworks, personalCommands, personalState);
    }

    @Override
    public PayloadData[] newArray(int size) {
        return new PayloadData[size];
    }
}
