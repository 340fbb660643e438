/*
 * Stateless singleton destination: its parcel form is one placeholder integer, and the creator
 * reads that integer and returns the single existing instance, so a round trip yields the same
 * object.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object ReferralsDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "Referrals"

    @JvmField val CREATOR = object : Parcelable.Creator<ReferralsDestination> {
        override fun createFromParcel(parcel: Parcel): ReferralsDestination {
            parcel.readInt()
            return ReferralsDestination
        }

        override fun newArray(size: Int): Array<ReferralsDestination?> = arrayOfNulls(size)
    }
}
