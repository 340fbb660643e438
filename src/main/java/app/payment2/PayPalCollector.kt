/*
 * Turns two Braintree callback APIs into suspend functions. One completes a PayPal browser switch
 * and yields the nonce's string, and the other collects PayPal device data as the secure element.
 * Each wraps its callback in suspendCoroutine: it resumes with the value when one is present, and
 * otherwise logs and resumes with the callback's exception, so callers see failures as thrown
 * exceptions.
 */
package app.payment2

import android.content.Context
import logging.Logger
import com.braintreepayments.api.PayPalBrowserSwitchResultCallback as C0_2
import com.braintreepayments.api.PayPalClient as E0_2
import com.braintreepayments.api.BrowserSwitchResult as O_2
import com.braintreepayments.api.PayPalDataCollector as d0_2
import com.braintreepayments.api.PayPalDataCollectorCallback as e0_2
import com.braintreepayments.api.BraintreeClient as y_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

private val tag = BraintreePaypalFlow::class.java.name

suspend fun collectPayPalNonce(braintreeClient: y_2, browserSwitchResult: O_2): String? = runPayPalNonceFlow(braintreeClient, browserSwitchResult)

suspend fun collectPayPalSecureElement(braintreeClient: y_2, context: Context): String? = runPayPalSecureElementFlow(braintreeClient, context)

/**
 * The coroutine stays suspended until the client calls the callback. It must resume exactly once,
 * because a second resume on the same continuation throws IllegalStateException.
 */
private suspend fun runPayPalNonceFlow(braintreeClient: y_2, browserSwitchResult: O_2): String? = suspendCoroutine { cont ->
    val payPalClient = E0_2(braintreeClient)
    payPalClient.onBrowserSwitchResult(
        browserSwitchResult,
        C0_2 { nonce, exception ->
            if (nonce != null) {
                Logger.infoI(tag) { "Collected paypal nonce" }
                cont.resume(nonce.string)
            } else {
                Logger.warnI(tag, exception!!) { "Failed to complete paypal browser switch" }
                cont.resumeWithException(exception)
            }
        },
    )
}

/**
 * Follows the same pattern with the device-data callback and returns the collected value
 * unchanged.
 */
private suspend fun runPayPalSecureElementFlow(braintreeClient: y_2, context: Context): String? = suspendCoroutine { cont ->
    val secureElementCollector = d0_2(braintreeClient)
    secureElementCollector.collectDeviceData(
        context,
        e0_2 { paypalSecureElement, error ->
            if (paypalSecureElement != null) {
                Logger.infoI(tag) { "Collected paypal secure element" }
                cont.resume(paypalSecureElement)
            } else {
                Logger.warnI(tag, error!!) { "Failed to collect paypal secure element" }
                cont.resumeWithException(error)
            }
        },
    )
}
