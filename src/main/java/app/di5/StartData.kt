/*
 * Holds the optional values a ride creation screen starts with, so Android can pass them between
 * components as a Parcelable. Strings are written as strings and addresses as serializable
 * objects. The creator reads them back to rebuild an equal object.
 */
package app.di5

import android.os.Parcel
import android.os.Parcelable

import app.booking.model.Address2

data class StartData(
    val productId: String? = null,
    val origin: Address2? = null,
    val destination: Address2? = null,
    val bookingTime: Address2? = null,
    val rideId: String? = null,
    val solutionId: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeSerializable(origin)
        dest.writeSerializable(destination)
        dest.writeSerializable(bookingTime)
        dest.writeString(rideId)
        dest.writeString(solutionId)
    }

    companion object CREATOR : Parcelable.Creator<StartData> {
        /**
         * Reads must follow the exact order of writeToParcel; swapping two of them would put
         * values into the wrong properties or fail an address cast.
         */
        override fun createFromParcel(parcel: Parcel): StartData =
                StartData(
                    parcel.readString(),
                    parcel.readSerializable() as Address2?,
                    parcel.readSerializable() as Address2?,
                    parcel.readSerializable() as Address2?,
                    parcel.readString(),
                    parcel.readString()
                )

        override fun newArray(size: Int): Array<StartData?> = arrayOfNulls(size)
    }

}
