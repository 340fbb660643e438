/*
 * Data-free singleton destination whose parcel form is one placeholder integer, which the creator
 * reads and discards before returning the existing instance.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object CreateWithStripeDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "CreateWithStripe"

    @JvmField val CREATOR = object : Parcelable.Creator<CreateWithStripeDestination> {
        override fun createFromParcel(parcel: Parcel): CreateWithStripeDestination {
            // Reading exactly the one integer that was written keeps later reads from the same
            // parcel aligned.
            parcel.readInt()
            return CreateWithStripeDestination
        }

        override fun newArray(size: Int): Array<CreateWithStripeDestination?> = arrayOfNulls(size)
    }
}
