/*
 * Adapts the Stripe client to suspend functions. Every method first asks the InitializerProvider
 * for the client, and the provider caches it after the first success. The two confirm calls only
 * start a confirmation. The two await calls turn Stripe's callback results into Result2 values.
 * awaitActivityResult maps payment intents, and awaitNextActionResult maps setup intents. If the
 * client cannot be obtained, the confirm calls do nothing, and the await calls return that failure
 * unchanged.
 */
package app.stripe

import android.content.Intent
import androidx.fragment.app.Fragment
import result.Result2
import result.failure
import result.success
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.SetupIntentResult
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class StripeActionHandler(private val getStripeAction: InitializerProvider) : StripeAdapter {

    override suspend fun confirmPaymentMethod(
        activity: Fragment,
        clientSecret: String,
        paymentMethodId: String
    ) {
        val stripeActionResult = getStripeAction.getStripeAction()
        // On failure nothing is started and the caller gets no signal, because the method returns
        // Unit.
        if (stripeActionResult is Result2.ApiSuccess) {
            stripeActionResult.value.confirmPayment(
                activity,
                ConfirmPaymentIntentParams.createWithPaymentMethodId(clientSecret, paymentMethodId)
            )
        }
    }

    override suspend fun confirmStripeIntent(
        activity: Fragment,
        confirmSepaPaymentMethodParams: ConfirmSetupIntentParams
    ) {
        val stripeActionResult = getStripeAction.getStripeAction()
        if (stripeActionResult is Result2.ApiSuccess) {
            // Like confirmPaymentMethod, this silently skips the call when the client is
            // unavailable.
            stripeActionResult.value.confirmSetupIntent(activity, confirmSepaPaymentMethodParams)
        }
    }

    override suspend fun awaitActivityResult(
        requestCode: Int,
        data: Intent?
    ): Result2<PaymentResult, StripeError> {
        // An early return hands the provider's failure straight to the caller, so no callback is
        // registered.
        val stripe = when (val stripeActionResult = getStripeAction.getStripeAction()) {
            is Result2.ApiFailure -> return stripeActionResult
            is Result2.ApiSuccess -> stripeActionResult.value
        }

        // The coroutine suspends until Stripe invokes one of the callback methods, and each method
        // resumes it once with a Result2.
        return suspendCoroutine { continuation ->
            stripe.onPaymentResult(
                requestCode,
                data,
                object : ApiResultCallback<PaymentIntentResult> {
                    override fun onSuccess(result: PaymentIntentResult) {
                        continuation.resume(
                            success(
                                PaymentResult(
                                    result.intent.paymentMethodId,
                                    result.intent.status
                                )
                            )
                        )
                    }

                    override fun onError(e: Exception) {
                        // Every payment error collapses to Unavailable, and the exception itself
                        // is discarded.
                        continuation.resume(failure(StripeError.Unavailable))
                    }
                }
            )
        }
    }

    override suspend fun awaitNextActionResult(
        requestCode: Int,
        data: Intent?
    ): Result2<SetupResult, StripeError> {
        // Same early exit as awaitActivityResult, but for setup intents.
        val stripe = when (val stripeActionResult = getStripeAction.getStripeAction()) {
            is Result2.ApiFailure -> return stripeActionResult
            is Result2.ApiSuccess -> stripeActionResult.value
        }

        return suspendCoroutine { continuation ->
            stripe.onSetupResult(
                requestCode,
                data,
                object : ApiResultCallback<SetupIntentResult> {
                    override fun onSuccess(result: SetupIntentResult) {
                        continuation.resume(
                            success(
                                SetupResult(
                                    result.intent.paymentMethodId,
                                    result.intent.status
                                )
                            )
                        )
                    }

                    override fun onError(e: Exception) {
                        // The error code is read only from a StripeException. A different
                        // exception type, or a missing error or code, gives null here, which falls
                        // through to Unavailable. For example, a StripeException whose code is
                        // "email_invalid" becomes InvalidEmail, while an IOException becomes
                        // Unavailable.
                        val error =
                            (e as? StripeException)?.stripeError?.code
                                .run {
                                    // Only these three codes get their own StripeError, and every
                                    // other code is reported as Unavailable.
                                    when (this) {
                                        "invalid_bank_account_iban" -> StripeError.InvalidBankAccountIban
                                        "email_invalid" -> StripeError.InvalidEmail
                                        "invalid_owner_name" -> StripeError.InvalidOwnerName
                                        else -> StripeError.Unavailable
                                    }
                                }

                        continuation.resume(failure(error))
                    }
                }
            )
        }
    }
}
