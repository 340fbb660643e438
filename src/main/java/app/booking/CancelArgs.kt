/*
 * Packs a booking id and a ride-or-series cancel type into an Android Parcel, writing the type as
 * its enum name.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

data class CancelArgs(val id: String, val type: CancelType) : Parcelable {

    override fun describeContents() = DEFAULT_FLAGS

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type.name)
    }

    enum class CancelType {
        RIDE, RIDE_SERIES
    }

    companion object CREATOR : Parcelable.Creator<CancelArgs> {
        /**
         * Reads the id, then the type name, in the order writeToParcel wrote them; a null string
         * or a name that is not in CancelType throws.
         */
        override fun createFromParcel(source: Parcel): CancelArgs =
                CancelArgs(source.readString()!!, CancelType.valueOf(source.readString()!!))

        override fun newArray(size: Int): Array<CancelArgs?> = arrayOfNulls(size)

        private const val DEFAULT_FLAGS = 0
    }
}
