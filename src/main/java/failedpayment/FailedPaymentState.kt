package failedpayment

import app.payment4.PaymentMethod
import app.rides.RideBooking
import text.ref.ErrorMessage

sealed class FailedPaymentState {
  data object Loading : FailedPaymentState() {
    /**
     * Failed is nested only by name. It is written Loading.Failed, but it is a sibling state,
     * not a subtype of Loading.
     */
    data object Failed : FailedPaymentState()
  }

  data class Loaded(
    val amount: Int,
    val formattedAmount: ErrorMessage,
    val rides: List<RideBooking>,
  ) : FailedPaymentState()

  data class Paying(
    val amount: Int,
    val formattedAmount: ErrorMessage,
    val rides: List<RideBooking>,
    val paymentMethod: PaymentMethod
  ) : FailedPaymentState()

  data object Dismissed : FailedPaymentState()
}
