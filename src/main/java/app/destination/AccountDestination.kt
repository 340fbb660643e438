/*
 * Singleton account destination with no data; parceling writes one marker int, and unparceling
 * reads it back and returns the same object, so restored values compare equal.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object AccountDestination : Destination() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this === other || other is AccountDestination

    override fun hashCode(): Int = 722187879

    override fun toString(): String = "Account"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class AccountCreator : Parcelable.Creator<AccountDestination> {
        override fun createFromParcel(parcel: Parcel): AccountDestination {
            // Consumes the marker int written by writeToParcel so the parcel's read position stays
            // aligned for any later reads.
            parcel.readInt()
            return AccountDestination
        }

        override fun newArray(size: Int): Array<AccountDestination?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AccountDestination> = AccountCreator()
}
