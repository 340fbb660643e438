/*
 * Singleton destination with no fields; its parcel holds one placeholder integer that the creator
 * reads and drops, returning the shared instance rather than a copy.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object FailedPaymentPrimerDestination : Destination() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "FailedPaymentPrimer"

    @JvmField val CREATOR = object : Parcelable.Creator<FailedPaymentPrimerDestination> {
        override fun createFromParcel(parcel: Parcel): FailedPaymentPrimerDestination {
            // Skips the placeholder written by writeToParcel.
            parcel.readInt()
            return FailedPaymentPrimerDestination
        }
        override fun newArray(size: Int): Array<FailedPaymentPrimerDestination?> = arrayOfNulls(size)
    }
}
