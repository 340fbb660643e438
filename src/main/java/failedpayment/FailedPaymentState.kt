package failedpayment

import app.payment4.PaymentMethod
import app.rides.RideBooking
import text.ref.ErrorMessage

sealed class FailedPaymentState {
  data object Initialization : FailedPaymentState() {
    /**
     * Error is nested only by name. It is written Initialization.Error, but it is a sibling state,
     * not a subtype of Initialization.
     */
    data object Error : FailedPaymentState()
  }

  data class Ready(
    val paymentAmount: Int,
    val paymentAmountText: ErrorMessage,
    val rideBookings: List<RideBooking>,
  ) : FailedPaymentState()

  data class Paying(
    val paymentAmount: Int,
    val paymentAmountText: ErrorMessage,
    val rideBookings: List<RideBooking>,
    val selectedPaymentMethod: PaymentMethod
  ) : FailedPaymentState()

  data object Close : FailedPaymentState()
}
