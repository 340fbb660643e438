/*
 * Singleton destination with no fields that writes a placeholder integer to a parcel; restoring
 * reads and discards it and returns the one shared instance instead of creating another.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object SupportDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "Support"

    @JvmField val CREATOR = object : Parcelable.Creator<SupportDestination> {
        override fun createFromParcel(parcel: Parcel): SupportDestination {
            parcel.readInt()
            return SupportDestination
        }

        override fun newArray(size: Int): Array<SupportDestination?> = arrayOfNulls(size)
    }
}
