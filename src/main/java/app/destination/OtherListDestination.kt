/*
 * Stateless singleton destination that parcels as one placeholder integer; restoring reads and
 * discards that integer and returns the existing instance rather than a new object.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object OtherListDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "List"

    @JvmField val CREATOR = object : Parcelable.Creator<OtherListDestination> {
        override fun createFromParcel(parcel: Parcel): OtherListDestination {
            parcel.readInt()
            return OtherListDestination
        }

        override fun newArray(size: Int): Array<OtherListDestination?> = arrayOfNulls(size)
    }
}
