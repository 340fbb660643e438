/*
 * Destination carrying a station, a title, a ride id and a showPTSchedules flag. The four fields
 * are written in a fixed order and the creator reads them back in that same order, so any field
 * change must update both methods together.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable
import app.booking.Station

data class StationsDestination(
        val station: Station,
        val title: String,
        val rideId: String,
        val showPTSchedules: Boolean
) : Destination() {

    override fun describeContents(): Int = 0

    override fun toString(): String =
            "Stations(station=$station, title=$title, rideId=$rideId, showPTSchedules=$showPTSchedules)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Station is written with Java serialization, so it must be Serializable, and it is cast
        // back after readSerializable.
        dest.writeSerializable(station)
        dest.writeString(title)
        dest.writeString(rideId)
        // The flag is stored as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (showPTSchedules) 1 else 0)
    }

    class StationsCreator : Parcelable.Creator<StationsDestination> {
        override fun createFromParcel(parcel: Parcel): StationsDestination =
                StationsDestination(
                        parcel.readSerializable() as Station,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<StationsDestination?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationsDestination> = StationsCreator()
    }
}
