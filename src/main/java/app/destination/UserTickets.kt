/*
 * A singleton Destination holding no data; it is parcelled as one placeholder int, and
 * UserTicketsCreator reads that int and returns the same object, keeping identity across a round
 * trip.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object UserTickets : Destination() {
    @JvmField
    val CREATOR: Parcelable.Creator<UserTickets> = UserTicketsCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTickets) return false

        return true
    }

    override fun hashCode(): Int {
        // A fixed constant; since only one UserTickets object exists, equal values always share
        // this hash code.
        return 548963633
    }

    override fun toString(): String {
        return "UserTickets"
    }

    class UserTicketsCreator : Parcelable.Creator<UserTickets> {
        override fun createFromParcel(parcel: Parcel): UserTickets {
            parcel.readInt()
            return UserTickets
        }

        override fun newArray(size: Int): Array<UserTickets?> {
            return arrayOfNulls(size)
        }
    }
}
