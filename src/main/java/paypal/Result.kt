package paypal

import app.connectivity.ActionOutcome
import result.Result2

/** A PayPal client token from the backend, or why there is none. */
typealias Result = Result2<String, ActionOutcome>

object ResultFactory {
    fun fromClientToken(clientToken: String): Result = Result2.ApiSuccess(clientToken)
}
