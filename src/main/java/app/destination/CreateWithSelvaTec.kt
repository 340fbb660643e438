/*
 * Holds an optional url as a Destination and moves it through a Parcel as one string, written by
 * writeToParcel and read back in the same position by the creator.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data class CreateWithSelvaTec(
    val url: String? = null,
) : Destination(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CreateWithSelvaTecCreator : Parcelable.Creator<CreateWithSelvaTec> {
        override fun createFromParcel(parcel: Parcel): CreateWithSelvaTec {
            return CreateWithSelvaTec(
                url = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateWithSelvaTec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateWithSelvaTec> = CreateWithSelvaTecCreator()
    }
}
