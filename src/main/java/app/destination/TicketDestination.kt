/*
 * Destination wrapping a Ticket, which is parceled as a nested Parcelable and restored by the
 * creator into a new instance.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable
import app.ticket.model.Ticket

data class TicketDestination(
        val ticket: Ticket
) : Destination() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Ticket(ticket=$ticket)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the ticket's class name, and readParcelable uses
        // TicketDestination's class loader to resolve it; a null result makes the !! throw.
        dest.writeParcelable(ticket, flags)
    }

    class TicketCreator : Parcelable.Creator<TicketDestination> {
        override fun createFromParcel(parcel: Parcel): TicketDestination =
                TicketDestination(
                        parcel.readParcelable(TicketDestination::class.java.classLoader)!!
                )

        override fun newArray(size: Int): Array<TicketDestination?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketDestination> = TicketCreator()
    }
}
