/*
 * A singleton Destination that carries no data: writeToParcel writes a single marker int, and the
 * creator consumes it and returns the same object, so identity holds after a parcel round trip.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object CreateWithStripe : Destination() {
    @JvmField
    val CREATOR: Parcelable.Creator<CreateWithStripe> = CreateWithStripeCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The creator discards this value, but it must still read one int to keep the parcel
        // position aligned for whatever follows.
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateWithStripe) return false

        return true
    }

    override fun hashCode(): Int {
        return -1734209067
    }

    override fun toString(): String {
        return "CreateWithStripe"
    }

    class CreateWithStripeCreator : Parcelable.Creator<CreateWithStripe> {
        override fun createFromParcel(parcel: Parcel): CreateWithStripe {
            parcel.readInt()
            return CreateWithStripe
        }

        override fun newArray(size: Int): Array<CreateWithStripe?> {
            return arrayOfNulls(size)
        }
    }
}
