/*
 * Sealed base type whose subtypes each supply their own Parcelable write and create logic; two
 * subtypes carrying a value are nested here. For every subtype, what writeToParcel writes must
 * match what its CREATOR reads, field for field and in the same order.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

sealed class Destination : Parcelable {

    data class RegistrationDestination(
        val redirection: RegistrationRedirection
    ) : Destination() {
        /**
         * The constant names are the parcel form, so renaming one changes what gets written and
         * what can be read back.
         */
        enum class RegistrationRedirection {
            DETAILS, PERMISSIONS
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(redirection.name)
        }

        override fun toString(): String = "Registration(redirection=$redirection)"

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<RegistrationDestination> {
                override fun createFromParcel(parcel: Parcel): RegistrationDestination {
                    val name = parcel.readString()
                    // A null name fails at the !! with NullPointerException, and a name that
                    // matches no constant makes valueOf throw IllegalArgumentException.
                    return RegistrationDestination(RegistrationRedirection.valueOf(name!!))
                }

                override fun newArray(size: Int): Array<RegistrationDestination?> = arrayOfNulls(size)
            }
        }
    }

    data class BookingsDestination(val navigateToFailedPayments: Boolean) :
        Destination() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (navigateToFailedPayments) 1 else 0)
        }
        override fun describeContents() = 0

        override fun toString(): String = "Bookings(navigateToFailedPayments=$navigateToFailedPayments)"

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<BookingsDestination> {
                override fun createFromParcel(parcel: Parcel): BookingsDestination {
                    // The flag travels as an int, 1 for true and 0 for false; any nonzero value
                    // reads back as true.
                    return BookingsDestination(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<BookingsDestination?> = arrayOfNulls(size)
            }
        }
    }
}
