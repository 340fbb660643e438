/*
 * Destination holding one of four SelvaTecAccountRedirection values, parcelled as the constant's
 * name and restored through valueOf.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class SelvaTecAccountDestination(val redirection: SelvaTecAccountRedirection) : Destination() {
    /**
     * Constant names are the parcel form, so renaming a constant changes what is written and what
     * can be read back.
     */
    enum class SelvaTecAccountRedirection {
        CARD, SEPA_DEBIT, PAYPAL, BACK
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(redirection.name)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "SelvaTecAccount(redirection=$redirection)"

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SelvaTecAccountDestination> {
            override fun createFromParcel(parcel: Parcel): SelvaTecAccountDestination {
                val name = parcel.readString()
                // A null string fails at the !! and an unknown name makes valueOf throw
                // IllegalArgumentException.
                return SelvaTecAccountDestination(SelvaTecAccountRedirection.valueOf(name!!))
            }

            override fun newArray(size: Int): Array<SelvaTecAccountDestination?> = arrayOfNulls(size)
        }
    }
}
