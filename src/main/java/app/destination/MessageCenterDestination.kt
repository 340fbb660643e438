/*
 * Singleton message center destination plus nested destinations for a single message. The
 * singleton parcels only a marker int and restores itself, while MessageDestination parcels its id
 * string and its creator builds a new instance from it. HandleDestination relies on the parcelize
 * plugin to generate its parceling code instead of a hand-written creator.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable

object MessageCenterDestination : Destination() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this === other || other is MessageCenterDestination

    override fun hashCode(): Int = -1130434570

    override fun toString(): String = "MessageCenter"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class MessageCenterCreator : Parcelable.Creator<MessageCenterDestination> {
        override fun createFromParcel(parcel: Parcel): MessageCenterDestination {
            // Reads the marker so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return MessageCenterDestination
        }

        override fun newArray(size: Int): Array<MessageCenterDestination?> = arrayOfNulls(size)
    }

    data class MessageDestination(
            val id: String
    ) : Destination() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "Message(id=$id)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
        }

        class MessageCreator : Parcelable.Creator<MessageDestination> {
            /**
             * The id is non-null, so a null string read from the parcel throws a
             * NullPointerException here.
             */
            override fun createFromParcel(parcel: Parcel): MessageDestination =
                    MessageDestination(parcel.readString()!!)

            override fun newArray(size: Int): Array<MessageDestination?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MessageDestination> = MessageCreator()
        }
    }

    /** The message center opened on the message a push or in-app link names. */
    @kotlinx.parcelize.Parcelize
    data class HandleDestination(val messageId: String) : Destination()

    @JvmField
    val CREATOR: Parcelable.Creator<MessageCenterDestination> = MessageCenterCreator()
}
