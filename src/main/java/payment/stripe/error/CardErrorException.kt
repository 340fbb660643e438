/*
 * Represents a card error from the payment API as an ApiErrorException with HTTP status 402,
 * keeping the message, code, decline code and payment intent id from the error body.
 */
package payment.stripe.error

import payment.stripe.exception.ApiErrorException
import payment.stripe.model.StripeErrorBody

internal class CardErrorException(stripeError: StripeErrorBody, requestId: String?) :
    ApiErrorException(stripeError, requestId, 402) {
    private val errorMessage: String? = stripeError.errorMessage
    private val errorCode: String? = stripeError.errorCode
    private val declineCode: String? = stripeError.declineCode
    private val paymentIntentId: String? = stripeError.paymentIntentId

    /**
     * Fixed type label that callers can match on.
     */
    override fun getType(): String = "cardError"
}
