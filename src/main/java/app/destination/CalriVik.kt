/*
 * Wraps a nullable ride id as a Destination that can be sent through a Parcel; writeToParcel and
 * CalriVikCreator must write and read the same single string.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class CalriVik(
    val rideId: String?,
) : Destination(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CalriVikCreator : Parcelable.Creator<CalriVik> {
        override fun createFromParcel(parcel: Parcel): CalriVik {
            // A null rideId survives the round trip, since readString returns the null that
            // writeString stored.
            return CalriVik(
                rideId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CalriVik?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalriVik> = CalriVikCreator()
    }
}
