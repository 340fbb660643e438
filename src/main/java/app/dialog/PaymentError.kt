/*
 * Error kinds that each carry a message; the dialog picks its button by kind.
 */
package app.dialog

import text.ref.ErrorMessage

sealed class PaymentError {
    data class Dismissible(val text: ErrorMessage) : PaymentError()
    data class Retryable(val text: ErrorMessage) : PaymentError()
}
