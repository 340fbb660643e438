/*
 * Singleton authentication destination with no data; its parcel form is one marker int, and the
 * creator returns the same object rather than a new instance, so equals and hashCode give stable
 * results after a restore.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object AuthenticationDestination : Destination() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this === other || other is AuthenticationDestination

    override fun hashCode(): Int = -1775607554

    override fun toString(): String = "Authentication"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class AuthenticationCreator : Parcelable.Creator<AuthenticationDestination> {
        override fun createFromParcel(parcel: Parcel): AuthenticationDestination {
            // Reads and drops the marker int to keep the read position in step with writeToParcel.
            parcel.readInt()
            return AuthenticationDestination
        }

        override fun newArray(size: Int): Array<AuthenticationDestination?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AuthenticationDestination> = AuthenticationCreator()
}
