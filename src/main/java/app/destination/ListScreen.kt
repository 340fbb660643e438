/*
 * A singleton Destination with no fields, parcelled as one placeholder int and restored by
 * ListScreenCreator as the same object, so callers can compare it by identity.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object ListScreen : Destination() {
    @JvmField
    val CREATOR: Parcelable.Creator<ListScreen> = ListScreenCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListScreen) return false

        return true
    }

    override fun hashCode(): Int {
        return -256943964
    }

    override fun toString(): String {
        // The string differs from the object name; anything that logs or matches on toString sees
        // List.
        return "List"
    }

    class ListScreenCreator : Parcelable.Creator<ListScreen> {
        override fun createFromParcel(parcel: Parcel): ListScreen {
            parcel.readInt()
            return ListScreen
        }

        override fun newArray(size: Int): Array<ListScreen?> {
            return arrayOfNulls(size)
        }
    }
}
