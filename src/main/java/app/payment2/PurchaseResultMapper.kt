/*
 * Bridges two payment steps into coroutine and result form. It collects PayPal device data through
 * the Braintree data collector as a suspending call, and it folds a network result into a
 * PurchaseResult. Both steps log through Logger, the first under a tag taken from
 * PaypalPurchaseAction's class name.
 */
package app.payment2

import androidx.fragment.app.Fragment
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.Logger
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalDataCollectorCallback as SecureElementCallback
import com.braintreepayments.api.PayPalDataCollector as SecureElementCollector

private val TAG = PaypalPurchaseAction::class.java.name

internal suspend fun Fragment.collectPaypalSecureElement(authorization: String): String {
    // The coroutine stays suspended until the collector's callback fires. A non-null string
    // resumes it with that value; otherwise the reported exception is rethrown to the caller.
    return suspendCoroutine { continuation ->
        val client = BraintreeClient(requireContext(), authorization)
        val secureElementCollector = SecureElementCollector(client)
        secureElementCollector.collectDeviceData(
            requireContext(),
            object : SecureElementCallback {
                override fun onResult(secureElement: String?, exception: Exception?) {
                    when {
                        secureElement != null -> {
                            Logger.i(TAG) { "Collected paypal secure element" }
                            continuation.resume(secureElement)
                        }

                        else -> {
                            Logger.w(TAG, exception!!) { "Failed to collect paypal secure element" }
                            continuation.resumeWithException(exception)
                        }
                    }
                }
            }
        )
    }
}

/**
 * The four branches map success to Success, an API failure to UnknownError carrying its first
 * error code, a connectivity problem to ConnectivityError, and any other error to UnknownError
 * with no code.
 */
internal fun <T : Any> NetworkResult<T>.toPurchaseResult(): PurchaseResult = foldResult(
    { PurchaseResult.Success(it) },
    {
        logFailure(it) { "Failed to perform purchase" }
        PurchaseResult.UnknownError(it.firstErrorCode())
    },
    {
        Logger.w(this, it.error) { "Failed to perform purchase. Connectivity error" }
        PurchaseResult.ConnectivityError
    },
    {
        Logger.e(this, it.error) { "Failed to perform purchase" }
        PurchaseResult.UnknownError(null)
    }
)
