package app.passenger.options

import app.booking.Passenger
import app.passenger2.PassengerDialogArguments

/** A tap on a passenger row of the options screen (edit or remove the passenger at its index). */
typealias PassengerClickEvent = PassengerAction

/** The passengers of the options screen. */
data class PassengerListState(val passengers: List<Passenger>)

/** Opens the passenger dialog to add a passenger or edit one. */
data class DialogEvent(val arguments: PassengerDialogArguments)

/** The list the user confirmed, handed back to the screen that opened the options. */
data class PassengersEvent(val passengers: List<Passenger>)

/** The referral prompt was dismissed: the options go on to the next step. */
data object DismissEvent

/** The passenger rows of the options screen. */
object PassengerItemMapper {
    fun toPassengerItems(passengers: List<Passenger>): List<PassengerItem> = passengers.toPassengerItems()
}
