/*
 * Carries an optional product id plus three optional Address2 values as a Destination across a
 * Parcel. writeToParcel stores the string and then the three addresses with Java serialization,
 * and CreationCreator reads them back in exactly that order, casting each to Address2?.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable
import app.booking.model.Address2

data class DeepLinkResult(
    val productId: String? = null,
    val origin: Address2? = null,
    val destination: Address2? = null,
    val bookingTime: Address2? = null,
) : Destination(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        // writeSerializable accepts null, so each missing address comes back as null.
        dest.writeSerializable(origin)
        dest.writeSerializable(destination)
        dest.writeSerializable(bookingTime)
    }

    // Reports the route name rather than the class name
    override fun toString(): String {
        return "Creation(productId=$productId, origin=$origin, destination=$destination, bookingTime=$bookingTime)"
    }

    class CreationCreator : Parcelable.Creator<DeepLinkResult> {
        override fun createFromParcel(parcel: Parcel): DeepLinkResult {
            return DeepLinkResult(
                productId = parcel.readString(),
                origin = parcel.readSerializable() as Address2?,
                destination = parcel.readSerializable() as Address2?,
                bookingTime = parcel.readSerializable() as Address2?
            )
        }

        override fun newArray(size: Int): Array<DeepLinkResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkResult> = CreationCreator()
    }
}
