/*
 * Field-less singleton destination that writes a placeholder integer to a parcel and, when
 * restored, reads that integer and returns the one existing instance.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object LegalDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "Legal"

    @JvmField val CREATOR = object : Parcelable.Creator<LegalDestination> {
        override fun createFromParcel(parcel: Parcel): LegalDestination {
            parcel.readInt()
            return LegalDestination
        }

        override fun newArray(size: Int): Array<LegalDestination?> = arrayOfNulls(size)
    }
}
