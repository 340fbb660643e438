/*
 * Parcelable singleton destination: writing stores a placeholder integer, and reading skips that
 * integer and hands back the single instance, so the result is the same object that was written.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object CreditsDestination : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents() = 0

    override fun toString(): String = "Credits"

    @JvmField val CREATOR = object : Parcelable.Creator<CreditsDestination> {
        override fun createFromParcel(parcel: Parcel): CreditsDestination {
            parcel.readInt()
            return CreditsDestination
        }

        override fun newArray(size: Int): Array<CreditsDestination?> = arrayOfNulls(size)
    }
}
