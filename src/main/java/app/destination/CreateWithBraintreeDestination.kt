/*
 * Singleton destination with no data that still writes one placeholder integer to a parcel and
 * reads it back, returning the same instance instead of building a new one.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object CreateWithBraintreeDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents(): Int = 0

    override fun toString(): String = "CreateWithBraintree"

    @JvmField val CREATOR = object : Parcelable.Creator<CreateWithBraintreeDestination> {
        override fun createFromParcel(parcel: Parcel): CreateWithBraintreeDestination {
            // Consumes the placeholder so reading stays in step with what writeToParcel wrote.
            parcel.readInt()
            return CreateWithBraintreeDestination
        }
        override fun newArray(size: Int): Array<CreateWithBraintreeDestination?> = arrayOfNulls(size)
    }
}
