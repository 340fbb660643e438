package app.stripe

import android.content.Intent
import androidx.fragment.app.Fragment
import result.Result2
import result.failure
import result.success
import app.payment7.E_2
import app.payment7.a_2
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Forwards confirmations to the Stripe instance and turns its activity-result callbacks into
 * suspending results.
 */
internal class StripeActionHandler(private val getStripeAction: ApiService) : StripeAdapter {

    override suspend fun confirmPaymentMethod(
        activity: Fragment,
        clientSecret: String,
        paymentMethodId: String
    ) {
        val stripeActionResult = getStripeAction.getStripeAction()
        // When Stripe is unavailable the confirmation is silently skipped.
        if (stripeActionResult is Result2.Success) {
            stripeActionResult.value.e(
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
        if (stripeActionResult is Result2.Success) {
            stripeActionResult.value.g(activity, confirmSepaPaymentMethodParams)
        }
    }

    override suspend fun awaitActivityResult(
        requestCode: Int,
        data: Intent
    ): Result2<PaymentResult, StripeError> {
        // A failure is returned as it is, since both result types share the same error type.
        val stripe = when (val stripeActionResult = getStripeAction.getStripeAction()) {
            is Result2.Failure -> return stripeActionResult
            is Result2.Success -> stripeActionResult.value
        }

        // Suspends until the callback fires; if the callback is never invoked, the coroutine never
        // resumes.
        return suspendCoroutine { continuation ->
            stripe.q(
                requestCode,
                data,
                object : a_2<ce.q_2> {
                    override fun b(result: ce.q_2) {
                        continuation.resume(
                            success(
                                PaymentResult(
                                    result.d().e(),
                                    result.d().getStatus()
                                )
                            )
                        )
                    }

                    // Every exception is reported as Unavailable, with no detail kept.
                    override fun a(e: Exception) {
                        continuation.resume(failure(StripeError.Unavailable))
                    }
                }
            )
        }
    }

    override suspend fun awaitNextActionResult(
        requestCode: Int,
        data: Intent
    ): Result2<SetupResult, StripeError> {
        val stripe = when (val stripeActionResult = getStripeAction.getStripeAction()) {
            is Result2.Failure -> return stripeActionResult
            is Result2.Success -> stripeActionResult.value
        }

        return suspendCoroutine { continuation ->
            stripe.r(
                requestCode,
                data,
                object : a_2<E_2> {
                    override fun b(result: E_2) {
                        continuation.resume(
                            success(
                                SetupResult(
                                    result.d().b(),
                                    result.d().getStatus()
                                )
                            )
                        )
                    }

                    override fun a(e: Exception) {
                        // Maps known error codes to specific errors; a different exception type or
                        // an unknown or null code falls back to Unavailable.
                        val error =
                            (e as? he.f_2)?.d()?.e()
                                .run {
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
