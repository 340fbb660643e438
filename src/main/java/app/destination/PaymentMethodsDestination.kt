package app.destination

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's payment methods (opened from a payment box that has none to offer). Singleton; the
 * one int written below is read back and ignored.
 */
data object PaymentMethodsDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "PaymentMethods"

    @JvmField val CREATOR = object : Parcelable.Creator<PaymentMethodsDestination> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodsDestination {
            parcel.readInt()
            return PaymentMethodsDestination
        }

        override fun newArray(size: Int): Array<PaymentMethodsDestination?> = arrayOfNulls(size)
    }
}
