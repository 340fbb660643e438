/*
 * Rebuilds a StatusResult from a SafeParcel-encoded Parcel. Field ids 1 to 6 are read as an int, a
 * string, a second int, a byte array, a PendingIntent and a nested ConnectionStatus, and unknown
 * ids are skipped. Alongside the values, it records which field ids were present in a set handed
 * to StatusResult, so a field that was absent can be told apart from one that carried a default
 * value.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Holds the ids of fields actually read. A field sent twice is recorded once, and its
        // later value wins.
        Set set = new HashSet();
        PendingIntent pendingIntent = null;
        ConnectionStatus connectionStatus = null;
        String text = null;
        byte[] byteArray = null;
        int firstValue = 0;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 1:
                    firstValue = SafeParcelReader.readInt(parcel, header);
                    set.add(1);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, header);
                    set.add(2);
                    break;
                case 3:
                    secondValue = SafeParcelReader.readInt(parcel, header);
                    set.add(3);
                    break;
                case 4:
                    byteArray = SafeParcelReader.createByteArray(parcel, header);
                    set.add(4);
                    break;
                case 5:
                    // Nested objects are read through their own creators, within the length given
                    // by the field header.
                    pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    set.add(5);
                    break;
                case 6:
                    connectionStatus = (ConnectionStatus) SafeParcelReader.createParcelable(parcel, header, ConnectionStatus.CREATOR);
                    set.add(6);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The same end check done inline: any mismatch between the read position and the header's
        // end offset throws ParseException carrying that offset.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new StatusResult(set, firstValue, text, secondValue, byteArray, pendingIntent, connectionStatus);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
