/*
 * Destination carrying an optional url, written to a parcel as a single string and rebuilt from
 * that string by the creator.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class CreateWithSelvaTecDestination(val url: String? = null) : Destination() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null url is written as a null string, and readString returns null for it, so null
        // survives the round trip.
        dest.writeString(url)
    }
    override fun describeContents(): Int = 0

    override fun toString(): String = "CreateWithSelvaTec(url=$url)"

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CreateWithSelvaTecDestination> {
            override fun createFromParcel(parcel: Parcel) = CreateWithSelvaTecDestination(
                parcel.readString()
            )
            override fun newArray(size: Int): Array<CreateWithSelvaTecDestination?> = arrayOfNulls(size)
        }
    }
}
