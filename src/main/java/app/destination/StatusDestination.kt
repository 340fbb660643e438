/*
 * Destination identified by a ride id plus a fromBookings flag; both fields are parceled in that
 * order and read back in the same order by the creator, with equality from the data class.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class StatusDestination(
        val rideId: String,
        val fromBookings: Boolean
) : Destination() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Status(rideId=$rideId, fromBookings=$fromBookings)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
        // The Boolean is stored as 1 or 0, and the creator treats any nonzero int as true; a null
        // ride id read back throws.
        dest.writeInt(if (fromBookings) 1 else 0)
    }

    class StatusCreator : Parcelable.Creator<StatusDestination> {
        override fun createFromParcel(parcel: Parcel): StatusDestination =
                StatusDestination(
                        parcel.readString()!!,
                        parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<StatusDestination?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusDestination> = StatusCreator()
    }
}
