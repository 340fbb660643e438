/*
 * Completes a PayPal checkout after a browser switch, yielding a secure element and a PayPal
 * nonce. getSecureElement builds a Braintree client, takes any pending browser-switch result, and
 * returns a flow that emits either NoBrowserResult, or Completing followed by the outcome of
 * requestNonce. requestNonce fetches the secure element and the nonce concurrently and maps
 * failures to UserCancelled or Error. The four constructor functions stand in for every Braintree
 * call, and the no-argument constructor wires them to the library.
 */
package app.payment2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import com.braintreepayments.api.UserCanceledException as q1_2
import java.util.concurrent.CancellationException

class BraintreePaypalFlow(
    private val createBraintreeClient: (Context, authorization: String) -> BraintreeClient,
    private val deliverBrowserSwitchResult: (
        braintreeClient: BraintreeClient,
        activity: FragmentActivity,
    ) -> BrowserSwitchResult?,
    private val getSecureElement: suspend (BraintreeClient, Context) -> String,
    private val getPaypalNonce: suspend (
        braintreeClient: BraintreeClient,
        browserSwitchResult: BrowserSwitchResult,
    ) -> String,
) : PaypalSecureElementProvider {
    constructor() : this(
        createBraintreeClient = ::BraintreeClient,
        deliverBrowserSwitchResult = BraintreeClient::deliverBrowserSwitchResult,
        getSecureElement = { client, context -> collectPayPalSecureElement(client, context)!! },
        getPaypalNonce = { client, result -> collectPayPalNonce(client, result)!! },
    )

    override suspend fun getSecureElement(
        activity: FragmentActivity,
        authorization: String
    ): Flow<PaypalSecureElementProvider.SecureElementResult> {

        // The client is created and the browser result is taken when this method is called, not
        // when the flow is collected, so each collection of the returned flow reuses that same
        // result.
        val braintreeClient = createBraintreeClient(activity, authorization)
        val browserSwitchResult = deliverBrowserSwitchResult(braintreeClient, activity)
        return flow {
            // Only a browser switch started with request code 13591 is completed here
            if (browserSwitchResult == null || browserSwitchResult.requestCode != 13591) {
                Logger.warn(this, "No browser result", null)
                emit(PaypalSecureElementProvider.SecureElementResult.NoBrowserResult)
            } else {
                // Collectors see Completing before the final result, which comes only after the
                // slower of the two requests finishes.
                emit(PaypalSecureElementProvider.SecureElementResult.Completing)
                emit(requestNonce(braintreeClient, activity, browserSwitchResult))
            }
        }
    }

    private suspend fun requestNonce(
        braintreeClient: BraintreeClient,
        context: Context,
        browserSwitchResult: BrowserSwitchResult
    ): PaypalSecureElementProvider.SecureElementResult {
        return try {
            coroutineScope {
                // Both calls start at once inside coroutineScope; if either fails, the scope
                // cancels the other and the failure reaches the catch below.
                val secureElement: Deferred<String> = async { getSecureElement(braintreeClient, context) }
                val nonce: Deferred<String> = async { getPaypalNonce(braintreeClient, browserSwitchResult) }

                PaypalSecureElementProvider.SecureElementResult.Success(
                    secureElement.await(),
                    nonce.await()
                )
            }
        } catch (throwable: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops. A q1_2 becomes
            // UserCancelled. Any other failure, including the NullPointerException from !! when a
            // default lambda gets null, becomes Error.
            when (throwable) {
                is CancellationException -> throw throwable

                is q1_2 -> {
                    PaypalSecureElementProvider.SecureElementResult.UserCancelled
                }

                else -> {
                    PaypalSecureElementProvider.SecureElementResult.Error
                }
            }
        }
    }
}
