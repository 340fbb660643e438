/*
 * Inputs fed to the payment-methods state processor: user intents such as Add, Delete and
 * LoadItems, and their nested Success and Failure results.
 */
package app.paypal2

import app.destination.Destination
import text.ref.ErrorMessage

internal sealed class PaymentAction {
  data object Add : PaymentAction()
  data class Delete(val id: String) : PaymentAction() {
    /**
     * Nesting only scopes the name; Success still extends PaymentAction directly.
     */
    data object Success : PaymentAction()
    data class Failure(val message: ErrorMessage) : PaymentAction()
  }
  data object LoadItems : PaymentAction() {
    data class Success(val items: List<PaypalItem>) : PaymentAction()
    data object Failure : PaymentAction()
  }
  data class Navigate(val destination: Destination) : PaymentAction()
  data class Reset(val errorMessage: ErrorMessage?) : PaymentAction()
}
