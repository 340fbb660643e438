package failedpayment

import android.content.Intent
import androidx.fragment.app.Fragment
import app.payment4.PaymentMethod

sealed class FailedPaymentEvent {
  data class PayClicked(
    val fragment: Fragment,
    val paymentMethod: PaymentMethod
  ) : FailedPaymentEvent()

  /**
   * data is nullable because an activity result may arrive without an Intent.
   */
  data class StripeResult(val requestCode: Int, val data: Intent?) : FailedPaymentEvent()

  data class RideClicked(val rideId: String) : FailedPaymentEvent()

}
