package sepa

import android.content.Intent
import app.payment2.AddPaymentMethodAction
import app.stripe.PaymentSelection
import app.stripe.SetupResult
import app.stripe.StripeAdapter
import com.stripe.android.model.StripeIntent
import feature.ErrorMessages
import logging.LogLevel
import logging.Logger
import message.ErrorMessage
import outcome.ActionOutcome
import result.Result

/**
 * The handler to process the result of adding a new Stripe payment method.
 */
class StripePaymentMethodHandler(
    private val addStripePaymentMethodAction: AddPaymentMethodAction,
    private val stripeAdapter: StripeAdapter,
) :
    ActivityResultHandler {
    /**
     * Only a succeeded intent with a payment method id reaches the backend; every other success is
     * logged and reported as unknown failure.
     */
    override suspend fun handleActivityResult(requestCode: Int, data: Intent?): Result<Unit, ActionOutcome> {
        val paymentResult: Result<SetupResult, PaymentSelection> = stripeAdapter.handleResult(requestCode, data)
        return when (paymentResult) {
            is Result.ApiSuccess -> {
                val setupResult: SetupResult = paymentResult.value
                if (setupResult.intentStatus == StripeIntent.Status.Succeeded) {
                    val paymentId = setupResult.paymentMethodId // Stripe specific
                    // A succeeded intent can still lack an id, so this is checked before saving.
                    if (paymentId != null) {
                        addPaymentMethod(paymentId)
                    } else {
                        if (Logger.isLoggable(LogLevel.ERROR)) {
                            Logger.error(this, "PaymentMethodId is null: $paymentResult", null)
                        }
                        ActionOutcome.unknownFailure()
                    }
                } else {
                    // Any status other than succeeded counts as failure, even when Stripe returned
                    // a result.
                    if (Logger.isLoggable(LogLevel.ERROR)) {
                        Logger.error(this, "Unexpected status: $paymentResult", null)
                    }
                    ActionOutcome.unknownFailure()
                }
            }
            is Result.ApiFailure -> mapErrorResult(paymentResult)
        }
    }

    private suspend fun addPaymentMethod(paymentId: String): Result<Unit, ActionOutcome> {
        // Any backend failure collapses to Unexpected, dropping the outcome the action returned.
        return when (val result: Result<Unit, ActionOutcome> = addStripePaymentMethodAction.execute(paymentId)) {
            is Result.ApiSuccess -> Result.ApiSuccess(value = Unit)
            is Result.ApiFailure -> {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Unexpected result: $result", null)
                }
                Result.ApiFailure(ActionOutcome.Unexpected)
            }
        }
    }

    /**
     * Cancelled, declined and unsupported selections get their own user message; a generic failure
     * gets the unknown-failure outcome.
     */
    private fun mapErrorResult(failure: Result.ApiFailure<PaymentSelection>): Result.ApiFailure<ActionOutcome> {
        val result = failure.value
        return when (result) {
            PaymentSelection.Cancelled -> ActionOutcome.failure(
                message = ErrorMessage.fromResId(
                    resId = ErrorMessages.cancelled
                )
            )
            PaymentSelection.Declined -> ActionOutcome.failure(
                message = ErrorMessage.fromResId(
                    resId = ErrorMessages.declined
                )
            )
            PaymentSelection.Unsupported -> ActionOutcome.failure(
                message = ErrorMessage.fromResId(
                    resId = ErrorMessages.unsupported
                )
            )
            PaymentSelection.GenericFailure -> ActionOutcome.unknownFailure()
        }
    }
}
