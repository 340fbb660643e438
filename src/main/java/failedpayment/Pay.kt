/*
 * Payment request with the amount, ride ids, method, and the fragment that starts it.
 */
package failedpayment

import androidx.fragment.app.Fragment
import app.payment4.PaymentMethod

data class Pay(
  val fragment: Fragment,
  val amount: Int,
  val rideIds: List<String>,
  val paymentMethod: PaymentMethod
)
