/*
 * Turns a Stripe result delivered to an activity into an app outcome. handleActivityResult awaits
 * the adapter's setup result for the request code and intent. A succeeded setup that has a payment
 * method id is registered through the add-payment-method action. Other successes, registration
 * failures and Stripe errors each become failure outcomes, and some of these carry a
 * field-specific message.
 */
package sepa

import android.content.Intent
import app.payment2.AddPaymentMethodAction
import app.stripe.StripeError
import app.stripe.SetupResult
import app.stripe.StripeAdapter
import com.stripe.android.model.StripeIntent
import feature.ErrorMessages
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import result.Result2

/**
 * The handler to process the result of adding a new Stripe payment method.
 */
class StripePaymentMethodHandler(
    private val addStripePaymentMethodAction: AddPaymentMethodAction,
    private val stripeAdapter: StripeAdapter,
) :
    ActivityResultHandler {
    /**
     * A success needs both Succeeded status and a non-null payment method id; if either is
     * missing, the result is logged and reported as an unknown failure.
     */
    override suspend fun handleActivityResult(requestCode: Int, data: Intent?): Result2<Unit, ActionOutcome> {
        val paymentResult: Result2<SetupResult, StripeError> = stripeAdapter.awaitNextActionResult(requestCode, data)
        return when (paymentResult) {
            is Result2.ApiSuccess -> {
                val setupResult: SetupResult = paymentResult.value
                if (setupResult.intentStatus == StripeIntent.Status.Succeeded) {
                    val paymentId = setupResult.paymentMethodId // Stripe specific
                    // For example, status Succeeded with a null id still fails, after the whole
                    // result is logged.
                    if (paymentId != null) {
                        addPaymentMethod(paymentId)
                    } else {
                        // The level check skips building the interpolated message when error
                        // logging is off.
                        if (Logger.isLoggable(LogLevel.ERROR)) {
                            Logger.error(this, "PaymentMethodId is null: $paymentResult", null)
                        }
                        ActionOutcome.unknownFailure()
                    }
                } else {
                    if (Logger.isLoggable(LogLevel.ERROR)) {
                        Logger.error(this, "Unexpected status: $paymentResult", null)
                    }
                    ActionOutcome.unknownFailure()
                }
            }
            is Result2.ApiFailure -> mapErrorResult(paymentResult)
        }
    }

    private suspend fun addPaymentMethod(paymentId: String): Result2<Unit, ActionOutcome> {
        // Any backend failure collapses to Unknown, dropping the outcome the action returned.
        return when (val result: Result2<Unit, ActionOutcome> = addStripePaymentMethodAction.execute(paymentId)) {
            is Result2.ApiSuccess -> Result2.ApiSuccess(value = Unit)
            is Result2.ApiFailure -> {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Unexpected result: $result", null)
                }
                Result2.ApiFailure(ActionOutcome.Unknown)
            }
        }
    }

    /**
     * Bank details that Stripe refused (IBAN, e-mail, account holder) get their own user message;
     * Stripe being unavailable gets the unknown-failure outcome.
     */
    private fun mapErrorResult(failure: Result2.ApiFailure<StripeError>): Result2.ApiFailure<ActionOutcome> {
        val result = failure.value
        // The when is an expression, so it must cover every StripeError case; a newly added case
        // will not compile until it is mapped here.
        return when (result) {
            StripeError.InvalidBankAccountIban -> ActionOutcome.failure(
                message = ErrorMessage.fromResId(
                    resId = ErrorMessages.invalidIban
                )
            )
            StripeError.InvalidEmail -> ActionOutcome.failure(
                message = ErrorMessage.fromResId(
                    resId = ErrorMessages.invalidEmail
                )
            )
            StripeError.InvalidOwnerName -> ActionOutcome.failure(
                message = ErrorMessage.fromResId(
                    resId = ErrorMessages.invalidName
                )
            )
            // Unavailable carries no message, unlike the three field errors above.
            StripeError.Unavailable -> ActionOutcome.unknownFailure()
        }
    }
}
