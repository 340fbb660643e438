/*
 * Destination for a single series identified by id, parceled as that one string and rebuilt by the
 * creator; equals and hashCode are the data class's generated ones.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class SeriesDestination(
        val seriesId: String
) : Destination() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Series(seriesId=$seriesId)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(seriesId)
    }

    class SeriesCreator : Parcelable.Creator<SeriesDestination> {
        /**
         * seriesId is non-null, so a null string read back throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SeriesDestination =
                SeriesDestination(parcel.readString()!!)

        override fun newArray(size: Int): Array<SeriesDestination?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeriesDestination> = SeriesCreator()
    }
}
