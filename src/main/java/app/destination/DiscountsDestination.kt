/*
 * Destination carrying an optional promo code, parceled as a single string that the creator reads
 * back into a new instance; equals and hashCode come from the data class.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class DiscountsDestination(
        val promoCode: String?
) : Destination() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Discounts(promoCode=$promoCode)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString then returns null, so a missing promo code
        // survives the round trip.
        dest.writeString(promoCode)
    }

    class DiscountsCreator : Parcelable.Creator<DiscountsDestination> {
        override fun createFromParcel(parcel: Parcel): DiscountsDestination =
                DiscountsDestination(parcel.readString())

        override fun newArray(size: Int): Array<DiscountsDestination?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountsDestination> = DiscountsCreator()
    }
}
