/*
 * A FailedPaymentEvent carrying the paid amount, its display text and the ride bookings.
 */
package failedpayment

import app.rides.RideBooking
import text.ref.ErrorMessage

data class Success(
  val paymentAmount: Int,
  val paymentAmountText: ErrorMessage,
  val rideBookings: List<RideBooking>,
): FailedPaymentEvent()
