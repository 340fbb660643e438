package app.payment8.error

import text.ref.ErrorMessage

/** Why the payment menu could not load: the API's own message. */
sealed class PaymentError {
    data class Api(val message: ErrorMessage) : PaymentError()
}
