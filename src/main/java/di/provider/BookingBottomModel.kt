/*
 * Immutable state for the bottom of a booking view: fare and date texts, a countdown, an optional
 * transit URI, and booking and back callbacks.
 */
package di.provider

import app.payment4.PaymentMethod
import app.ride.booking.Countdown
import text.ref.ErrorMessage

/**
 * The booking callback receives the chosen payment method, or null when none is passed.
 */
internal data class BookingBottomModel(
    val bookable: Boolean?,
    val fareText: ErrorMessage,
    val isFareChargeable: Boolean,
    val dateAndPassengerText: ErrorMessage,
    val rideValid: Countdown,
    val onBookClicked: (PaymentMethod?) -> Unit,
    val publicTransportUriString: String?,
    val onBackClicked: () -> Unit,
)
