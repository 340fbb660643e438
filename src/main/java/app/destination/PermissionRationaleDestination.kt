/*
 * Singleton destination with no data, parcelled as a single placeholder integer that the creator
 * reads and drops before returning the shared instance.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object PermissionRationaleDestination : Destination() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "PermissionRationale"

    @JvmField val CREATOR = object : Parcelable.Creator<PermissionRationaleDestination> {
        override fun createFromParcel(parcel: Parcel): PermissionRationaleDestination {
            // Consuming the integer keeps any later reads from the same parcel in step with the
            // writes.
            parcel.readInt()
            return PermissionRationaleDestination
        }
        override fun newArray(size: Int): Array<PermissionRationaleDestination?> = arrayOfNulls(size)
    }
}
