/*
 * Screen states: Load, Success holding the payment items, and Failure holding an optional
 * PaymentError.
 */
package app.payment8

import app.payment8.error.PaymentError

sealed class PaymentOptionsState {
    data object Load : PaymentOptionsState() {
    data class Success(
        val items: PaymentItems,
    ) : PaymentOptionsState()

    data class Failure(
        val error: PaymentError?,
    ) : PaymentOptionsState()
    }
}
