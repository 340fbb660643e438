/*
 * Pairs a destination with a list of screen names and makes the pair Parcelable; by default the
 * list holds only the destination's class name. writeToParcel writes the destination, then the
 * list, and createFromParcel reads them back in that order, throwing if either reads as null.
 */
package workflow

import android.os.Parcel
import android.os.Parcelable
import app.destination.Destination

typealias ScreenName = String

data class Workflow(val destination: Destination, val screenNames: List<ScreenName> =
        listOf(destination::class.java.name)): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(destination, flags)
        parcel.writeStringList(screenNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Workflow> {
        override fun createFromParcel(parcel: Parcel): Workflow {
            return Workflow(
                parcel.readParcelable<Destination>(Workflow::class.java.classLoader)!!,
                    parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Workflow?> {
            return arrayOfNulls(size)
        }
    }
}
