/*
 * Rebuilds a ConnectionStatus from a SafeParcel-encoded Parcel. The object header gives the end
 * offset, and field headers are then read in a loop until it is reached. Field ids 1 to 4 map onto
 * an int, a boolean, a long and a second boolean, and unknown ids are skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults of 0 and false.
        long longValue = 0;
        int intValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                longValue = SafeParcelReader.readLong(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails with a parse exception unless the loop stopped exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionStatus(intValue, firstFlag, longValue, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionStatus[size];
    }
}
