/*
 * A data-less singleton Destination; parcelling writes one placeholder int, and the creator reads
 * it and hands back the same LanroDex object, which keeps reference equality after unparcelling.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object LanroDex : Destination() {
    @JvmField
    val CREATOR: Parcelable.Creator<LanroDex> = LanroDexCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanroDex) return false

        return true
    }

    override fun hashCode(): Int {
        return 2011878029
    }

    override fun toString(): String {
        return "LanroDex"
    }

    class LanroDexCreator : Parcelable.Creator<LanroDex> {
        override fun createFromParcel(parcel: Parcel): LanroDex {
            // The read value is ignored, yet reading it moves the parcel cursor past the int
            // written by writeToParcel.
            parcel.readInt()
            return LanroDex
        }

        override fun newArray(size: Int): Array<LanroDex?> {
            return arrayOfNulls(size)
        }
    }
}
