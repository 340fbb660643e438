/*
 * Carries a required ride id and solution id as a Destination through a Parcel. writeToParcel
 * stores rideId then solutionId, and BookingCreator reads two strings in that same order,
 * asserting each is non-null.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class RideCreationDetection(
    val rideId: String,
    val solutionId: String,
) : Destination(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both fields are plain strings, so swapping this order against the creator would silently
        // exchange the ids rather than fail.
        dest.writeString(rideId)
        dest.writeString(solutionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Reports the route name rather than the class name
    override fun toString(): String {
        return "Booking(rideId=$rideId, solutionId=$solutionId)"
    }

    class BookingCreator : Parcelable.Creator<RideCreationDetection> {
        override fun createFromParcel(parcel: Parcel): RideCreationDetection {
            return RideCreationDetection(
                rideId = parcel.readString()!!,
                solutionId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RideCreationDetection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideCreationDetection> = BookingCreator()
    }
}
