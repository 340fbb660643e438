/*
 * A singleton Destination without state: writeToParcel emits one placeholder int, and
 * ReferralsPromptCreator reads it back and returns the same object, so parcelling preserves
 * identity.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object ReferralsPrompt : Destination() {
    @JvmField
    val CREATOR: Parcelable.Creator<ReferralsPrompt> = ReferralsPromptCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * Every ReferralsPrompt reference is the one object, so passing the type check means equal;
     * hashCode returns a fixed constant to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferralsPrompt) return false

        return true
    }

    override fun hashCode(): Int {
        return 309486305
    }

    override fun toString(): String {
        return "ReferralsPrompt"
    }

    class ReferralsPromptCreator : Parcelable.Creator<ReferralsPrompt> {
        override fun createFromParcel(parcel: Parcel): ReferralsPrompt {
            parcel.readInt()
            return ReferralsPrompt
        }

        override fun newArray(size: Int): Array<ReferralsPrompt?> {
            return arrayOfNulls(size)
        }
    }
}
