package app.creditcard

import androidx.fragment.app.Fragment
import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import com.stripe.android.model.CardParams
import errors.ErrorCode
import text.ref.ErrorMessage
import result.ResultFactory
import app.stripe.StripeAdapter
import logging.LogLevel
import logging.Logger
import logging.logError
import logging.logWarning

/**
 * Implements [PaymentProcessor].
 * Uses the API service to create a Stripe setup intent, then returns a step that uses [stripeAdapter] to confirm the card with Stripe.
 */
class CardPaymentProcessor(
    private val iokiService: ApiService,
    private val stripeAdapter: StripeAdapter,
) : PaymentProcessor {
    /**
     * Returns a failure at once when the setup intent can't be created; on success the result
     * holds a deferred step that still needs an activity before Stripe confirms anything.
     */
    override suspend fun process(cardParams: CardParams) =
        // Call the API to create a setup intent for the card.
        iokiService.createSetupIntent().foldResult(
            // Successful.
            onSuccess = { body ->
                // Build the Stripe confirmation parameters from the card parameters and the client secret.
                PaymentMethodMapper.toPaymentMethod(cardParams, body.clientSecret).let { paymentMethod ->
                    // The confirmation with the Stripe SDK runs later, once an activity is available.
                    ResultFactory.success<suspend (Fragment) -> Unit> { activity -> stripeAdapter.confirmStripeIntent(activity, paymentMethod) }
                }
            },
            // API error.
            onApiFailure = { response ->
                when {
                    // The warning is built only when WARN is loggable, so the message string isn't
                    // formatted otherwise; the HTTP status is logged but doesn't change the error
                    // returned.
                    Logger.isLoggable(LogLevel.WARN) -> Logger.warn(this, "error when creating credit card. HTTP ${response.httpStatusCode}", null)
                }
                ResultFactory.failure(
                    when {
                        // If the response carries a known error then return it.
                        response.firstErrorCode != null -> response.firstErrorCode
                        // Default to generic.
                        else -> ErrorMessage.fromCode(ErrorCode.GENERIC)
                    }
                )
            },
            // Network failure.
            onConnectivityFailure = {
                logWarning(this, it.error)
                ResultFactory.failure(ErrorMessage.fromCode(ErrorCode.NETWORK))
            },
            // Unmapped failure.
            onGenericFailure = {
                logError(it.error)
                ResultFactory.failure(ErrorMessage.fromCode(ErrorCode.GENERIC))
            },
            // Empty API failure.
            onInterceptedFailure = {
                when {
                    // An empty failure has no error body to map, so the failure carries null and
                    // the caller must cope with a missing message.
                    Logger.isLoggable(LogLevel.WARN) -> Logger.warn(this, "error when creating credit card. HTTP ${it.httpStatusCode}", null)
                }
                ResultFactory.failure(null)
            },
        )
}
