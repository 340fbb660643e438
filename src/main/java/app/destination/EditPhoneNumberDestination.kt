/*
 * Singleton phone-number editing destination holding no data; one marker int is parceled, and the
 * creator reads it and then returns the same object, which keeps equality intact across a save and
 * restore.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object EditPhoneNumberDestination : Destination() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this === other || other is EditPhoneNumberDestination

    override fun hashCode(): Int = 780925991

    override fun toString(): String = "EditPhoneNumber"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class EditPhoneNumberCreator : Parcelable.Creator<EditPhoneNumberDestination> {
        override fun createFromParcel(parcel: Parcel): EditPhoneNumberDestination {
            // Must consume the marker even though its value is unused, or later reads from the
            // same parcel would be misaligned.
            parcel.readInt()
            return EditPhoneNumberDestination
        }

        override fun newArray(size: Int): Array<EditPhoneNumberDestination?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EditPhoneNumberDestination> = EditPhoneNumberCreator()
}
