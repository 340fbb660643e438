/*
 * Wraps a required ride id as a Destination that round-trips through a Parcel as a single string.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class Details(
    val rideId: String,
) : Destination(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class DetailsCreator : Parcelable.Creator<Details> {
        override fun createFromParcel(parcel: Parcel): Details {
            return Details(
                rideId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Details?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Details> = DetailsCreator()
    }
}
