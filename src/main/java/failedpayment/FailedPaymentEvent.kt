/*
 * Events in the failed-payment flow: paying with a method from a fragment, an activity result, or
 * an item click.
 */
package failedpayment

import android.content.Intent
import androidx.fragment.app.Fragment
import app.payment4.PaymentMethod

sealed class FailedPaymentEvent {
  data class Pay(
    val fragment: Fragment,
    val paymentMethod: PaymentMethod
  ) : FailedPaymentEvent()

  data class ActivityResult(val requestCode: Int, val intent: Intent?) : FailedPaymentEvent()

  data class Clicked(val item: String) : FailedPaymentEvent()

}
