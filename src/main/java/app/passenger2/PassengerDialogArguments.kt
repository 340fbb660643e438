/*
 * Carries the passenger dialog's input as a Parcelable with two cases: adding a new passenger,
 * which needs only booking constraints, and editing an existing passenger at a given index. Each
 * case writes its own fields to the parcel and reads them back through its own CREATOR in the same
 * order, passing constraints and passenger as Serializable.
 */
package app.passenger2

import android.os.Parcel
import android.os.Parcelable
import app.booking.Passenger
import app.booking.model.BookingConstraints

sealed class PassengerDialogArguments : Parcelable {
    abstract val constraints: BookingConstraints
    abstract val passenger: Passenger?

    data class Add(override val constraints: BookingConstraints) : PassengerDialogArguments() {
        // No passenger exists yet when adding, so this is always null; its inferred type is
        // Nothing?, which still satisfies Passenger?.
        override val passenger = null

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(constraints)

        companion object {
            private class AddCreator : Parcelable.Creator<Add> {
                override fun createFromParcel(parcel: Parcel) =
                    Add(parcel.readSerializable() as BookingConstraints)

                override fun newArray(size: Int) = arrayOfNulls<Add>(size)
            }
            // @JvmField exposes CREATOR as a static field, which Android's Parcel looks up by
            // reflection to rebuild the object.
            @JvmField
            val CREATOR: Parcelable.Creator<Add> = AddCreator()
        }
    }

    data class Edit(
        override val constraints: BookingConstraints,
        override val passenger: Passenger,
        val index: Int,
    ) : PassengerDialogArguments() {
        override fun describeContents() = 0
        /**
         * The write order of constraints, passenger and index must match the reads in
         * EditCreator.createFromParcel, or values land in the wrong fields and the casts fail.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(constraints)
            dest.writeSerializable(passenger)
            dest.writeInt(index)
        }

        companion object {
            private class EditCreator : Parcelable.Creator<Edit> {
                override fun createFromParcel(parcel: Parcel) =
                    Edit(
                        parcel.readSerializable() as BookingConstraints,
                        parcel.readSerializable() as Passenger,
                        parcel.readInt(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<Edit>(size)
            }
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = EditCreator()
        }
    }
}
