package app.payment.error

import app.connectivity.ActionOutcome
import text.ref.ErrorMessage

/** The payment step's failures, with the message each shows (the sign-up's payment step reads UNKNOWN's). */
enum class PaypalErrorCode(private val outcome: ActionOutcome) {
    UNKNOWN(ActionOutcome.Unknown);

    fun message(): ErrorMessage = outcome.message
}
