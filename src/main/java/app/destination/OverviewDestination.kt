/*
 * Field-less singleton destination: writeToParcel stores one placeholder integer, and the creator
 * consumes it and returns the single existing instance, so identity is kept across a parcel round
 * trip.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object OverviewDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "Overview"

    @JvmField val CREATOR = object : Parcelable.Creator<OverviewDestination> {
        override fun createFromParcel(parcel: Parcel): OverviewDestination {
            parcel.readInt()
            return OverviewDestination
        }

        override fun newArray(size: Int): Array<OverviewDestination?> = arrayOfNulls(size)
    }
}
