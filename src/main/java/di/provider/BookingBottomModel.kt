package di.provider

import app.ride.booking.Countdown
import text.ref.ErrorMessage

/**
 * Bookable is nullable, leaving room for a third state besides bookable and not bookable.
 */
internal data class BookingBottomModel(
    val bookable: Boolean?,
    val fareText: ErrorMessage,
    val isFareChargeable: Boolean,
    val dateAndPassengerText: ErrorMessage,
    val rideValidForPassenger: Countdown,
    val onBookedClicked: (Any?) -> Unit,
    val publicTransportUrl: String?,
    val onBackClicked: () -> Unit,
)
