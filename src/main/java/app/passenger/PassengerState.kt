/*
 * Immutable snapshot the passenger dialog renders: its texts, sorted option items, passenger type
 * items, name input mode, the passenger built so far, the initial selection index and arrow
 * visibility.
 */
package app.passenger

import app.booking.Passenger
import app.passenger2.PassengerItem
import text.ref.ErrorMessage

data class State(
    val title: ErrorMessage,
    val cancelButtonText: ErrorMessage,
    val confirmButtonText: ErrorMessage,
    val optionItems: List<PassengerItem>,
    val passengerItems: List<PassengerItem>,
    val nameInputFields: NameInputState,
    val currentPassenger: Passenger,
    val selectedPassengerIndex: Int,
    val showArrows: Boolean
)
