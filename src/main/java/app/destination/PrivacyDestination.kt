/*
 * Data-free singleton destination that also nests two more data-free singletons,
 * MarketingSettingsDestination and RideUpdatesDestination, each a Destination in its own right.
 * All three share one parcel scheme: write a placeholder integer, then on restore read and drop it
 * and return the existing instance.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

data object PrivacyDestination : Destination() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "Privacy"

    @JvmField val CREATOR = object : Parcelable.Creator<PrivacyDestination> {
        override fun createFromParcel(parcel: Parcel): PrivacyDestination {
            parcel.readInt()
            return PrivacyDestination
        }
        override fun newArray(size: Int): Array<PrivacyDestination?> = arrayOfNulls(size)
    }

    /**
     * Extends Destination directly rather than PrivacyDestination, so it is not a
     * PrivacyDestination despite being declared inside it, and it has its own CREATOR.
     */
    data object MarketingSettingsDestination : Destination() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun toString(): String = "MarketingSettings"

        @JvmField val CREATOR = object : Parcelable.Creator<MarketingSettingsDestination> {
            override fun createFromParcel(parcel: Parcel): MarketingSettingsDestination {
                // Consumes the placeholder so the parcel position matches what was written.
                parcel.readInt()
                return MarketingSettingsDestination
            }
            override fun newArray(size: Int): Array<MarketingSettingsDestination?> = arrayOfNulls(size)
        }
    }

    data object RideUpdatesDestination : Destination() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun toString(): String = "RideUpdates"

        @JvmField val CREATOR = object : Parcelable.Creator<RideUpdatesDestination> {
            override fun createFromParcel(parcel: Parcel): RideUpdatesDestination {
                // Same placeholder read as the other two singletons declared here.
                parcel.readInt()
                return RideUpdatesDestination
            }
            override fun newArray(size: Int): Array<RideUpdatesDestination?> = arrayOfNulls(size)
        }
    }

}
