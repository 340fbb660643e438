/*
 * Carries CancelArgs as a Destination through a Parcel: writeToParcel nests the args as a
 * Parcelable, and CancelCreator reads them back with Cancel's class loader.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable
import app.booking.CancelArgs

data class Cancel(
    val cancelArgs: CancelArgs,
) : Destination(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(cancelArgs, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CancelCreator : Parcelable.Creator<Cancel> {
        override fun createFromParcel(parcel: Parcel): Cancel {
            // The non-null assertion throws if the parcel held null, which writeToParcel never
            // writes because cancelArgs is non-nullable.
            return Cancel(
                cancelArgs = parcel.readParcelable<CancelArgs>(
                    Cancel::class.java.classLoader
                )!!
            )
        }

        override fun newArray(size: Int): Array<Cancel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> = CancelCreator()
    }
}
