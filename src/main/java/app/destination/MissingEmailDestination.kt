/*
 * Singleton destination without fields; its parcel form is a single placeholder integer, which the
 * creator reads and ignores before returning the one shared instance.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object MissingEmailDestination : Destination() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "MissingEmail"

    @JvmField val CREATOR = object : Parcelable.Creator<MissingEmailDestination> {
        override fun createFromParcel(parcel: Parcel): MissingEmailDestination {
            // Reads the placeholder so the parcel position matches what was written.
            parcel.readInt()
            return MissingEmailDestination
        }
        override fun newArray(size: Int): Array<MissingEmailDestination?> = arrayOfNulls(size)
    }
}
