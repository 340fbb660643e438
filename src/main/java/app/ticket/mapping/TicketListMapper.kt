/*
 * Builds one dialog list entry per option, in order, with an icon chosen by option type and the
 * value taken from the passenger.
 */
package app.ticket.mapping

import app.booking.Passenger
import app.booking.model.PassengerOption
import app.booking.model.getValue
import app.booking.model.withValue
import app.passenger.dialog.PassengerDialogArguments
import app.passenger.dialog.PassengerItem
import app.passenger.options.iconResourceOf

class TicketListMapper {

    fun mapTickets(dialogArgs: PassengerDialogArguments): List<PassengerItem> =
        dialogArgs.optionSet.options.map { PassengerOption ->
            PassengerItem.Entry(
                passengerOption = PassengerOption.mergeTicketData(
                    passenger = dialogArgs.passenger
                ),
                iconRes = iconResourceOf(PassengerOption.type)
            )
        }

    /**
     * Copies in the value of the passenger option with the same id; no passenger, no match or a
     * null value keeps the option as given.
     */
    private fun PassengerOption.mergeTicketData(passenger: Passenger?) = passenger?.options
        ?.firstOrNull { it.id == id }
        ?.getValue()
        ?.let { withValue(it) } ?: this
}
