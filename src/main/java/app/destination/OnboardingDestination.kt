/*
 * Singleton onboarding destination with no data; writeToParcel stores one marker int, and the
 * creator reads it back and hands out the same object, so equality holds after unparceling.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object OnboardingDestination : Destination() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this === other || other is OnboardingDestination

    override fun hashCode(): Int = 2032461729

    override fun toString(): String = "Onboarding"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class OnboardingCreator : Parcelable.Creator<OnboardingDestination> {
        override fun createFromParcel(parcel: Parcel): OnboardingDestination {
            // Reading the unused marker keeps this creator consuming exactly what writeToParcel
            // wrote.
            parcel.readInt()
            return OnboardingDestination
        }

        override fun newArray(size: Int): Array<OnboardingDestination?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<OnboardingDestination> = OnboardingCreator()
}
