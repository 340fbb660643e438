/*
 * Parcelable singleton with no state: writeToParcel stores a placeholder integer, and
 * createFromParcel consumes it and returns the same object instead of a new one.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object ListDestination : Destination() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "List"

    @JvmField val CREATOR = object : Parcelable.Creator<ListDestination> {
        override fun createFromParcel(parcel: Parcel): ListDestination {
            parcel.readInt()
            return ListDestination
        }
        override fun newArray(size: Int): Array<ListDestination?> = arrayOfNulls(size)
    }
}
