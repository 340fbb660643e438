/*
 * Parcels a ride id with its version number so both can travel between Android components.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

data class RatingArgs(val rideId: String, val rideVersion: Int) : Parcelable {

    override fun describeContents() = DEFAULT_FLAGS

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
        dest.writeInt(rideVersion)
    }

    companion object CREATOR : Parcelable.Creator<RatingArgs> {
        /**
         * Reads the string, then the int, in the order writeToParcel wrote them; a null id throws.
         */
        override fun createFromParcel(source: Parcel): RatingArgs =
                RatingArgs(source.readString()!!, source.readInt())

        override fun newArray(size: Int): Array<RatingArgs?> = arrayOfNulls(size)

        private const val DEFAULT_FLAGS = 0
    }
}
