package app.creditcard

import android.content.Intent
import app.payment2.AddPaymentMethodAction
import result.Result2
import result.ResultFactory
import app.stripe.StripeAdapter
import com.stripe.android.model.StripeIntent
import logging.LogLevel
import logging.Logger

/**
 * Implements [ActivityResultHandler].
 * Uses [stripeAdapter] to handle the Stripe SDK result and then [addStripePaymentMethodAction] to save that payment method in the backend.
 */
class StripeActivityResultHandler(
    private val stripeAdapter: StripeAdapter,
    private val addStripePaymentMethodAction: AddPaymentMethodAction,
) : ActivityResultHandler {
    /**
     * Each exit returns a failure with an unknown Stripe error, except a failed backend save,
     * which keeps its own error; the payment method is saved only after Stripe reports success.
     */
    override suspend fun onActivityResult(requestCode: Int, data: Intent?) =
        // Pass the activity result to the Stripe adapter.
        stripeAdapter.awaitNextActionResult(requestCode, data).let { stripeSdkResult ->
            when (stripeSdkResult) {
                is Result2.ApiSuccess -> stripeSdkResult.value
                is Result2.ApiFailure -> return Result2.ApiFailure(unknownStripeError())
            }.let { setupResult ->
                // Only a successful setup result is acceptable.
                when (setupResult.intentStatus) {
                    // Any status other than Succeeded, including ones that may still be pending,
                    // ends here without saving.
                    StripeIntent.Status.Succeeded -> Unit
                    // If any other status then return an unknown error.
                    else -> return ResultFactory.failure(unknownStripeError())
                }
                // A succeeded intent can still lack a payment method id, so the save is skipped
                // when it is null.
                setupResult.paymentMethodId
                    ?.let { paymentMethodId ->
                        // Save the payment method in the backend.
                        addStripePaymentMethodAction.execute(paymentMethodId)
                            .let { paymentMethodResult ->
                                when (paymentMethodResult) {
                                    // Success is returned directly, a failure is mapped to its error.
                                    is Result2.ApiSuccess -> paymentMethodResult
                                    is Result2.ApiFailure -> Result2.ApiFailure(paymentMethodResult.value.message)
                                }
                            }
                    }
                    // If a null stripe payment id then log it and return an error.
                    ?: run {
                        // Log the error for investigation.
                        when {
                            // The whole setup result is logged so the missing id can be traced.
                            Logger.isLoggable(LogLevel.ERROR) -> Logger.error(this, "PaymentMethodId is null: $setupResult", null)
                        }
                        // The caller gets the same unknown error as for a non-succeeded status and
                        // can't tell the two apart.
                        ResultFactory.failure(unknownStripeError())
                    }
            }
        }
}
