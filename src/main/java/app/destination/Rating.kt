/*
 * Carries RatingArgs as a Destination in a Parcel: writeToParcel nests them as a Parcelable, and
 * RatingCreator loads them with Rating's class loader so the RatingArgs class can be resolved.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable
import app.booking.RatingArgs

data class Rating(
    val ratingArgs: RatingArgs
) : Destination(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ratingArgs, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class RatingCreator : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(
                ratingArgs = parcel.readParcelable<RatingArgs>(
                    Rating::class.java.classLoader
                )!!
            )
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = RatingCreator()
    }
}
