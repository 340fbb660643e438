/*
 * Starts a Braintree PayPal vault flow for the given activity and client token, and reports
 * whether the PayPal flow is still pending. authorize builds the Braintree and PayPal clients and
 * a vault request, then suspends in the private tokenize extension until the PayPal listener
 * reports success or failure. Success yields PaypalAuthPending; any failure other than
 * cancellation is logged and yields PaypalAuthDone. The returned account nonce is not used.
 */
package app.payment2

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.payment2.PaypalAuthorizer.PaypalAuthResult
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.LogLevel
import logging.Logger
import com.braintreepayments.api.PayPalAccountNonce as A0_2
import com.braintreepayments.api.PayPalClient as E0_2
import com.braintreepayments.api.PayPalListener as P0_2
import com.braintreepayments.api.PayPalRequest as R0_2
import com.braintreepayments.api.PayPalVaultRequest as T0_2
import com.braintreepayments.api.BraintreeClient as y_2

class PayPalTokenizer : PaypalAuthorizer {
    override suspend fun authorize(
        context: FragmentActivity,
        token: String,
    ): PaypalAuthResult {
        val braintreeClient = y_2(context, token)
        val payPalClient = E0_2(context, braintreeClient)
        // The vault request receives only a yes or no for ACCESS_FINE_LOCATION; if the permission
        // is not granted, it gets false.
        val isLocationPermissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val request = T0_2(isLocationPermissionGranted)

        try {
            payPalClient.tokenize(
                context = context,
                request = request,
            )

            Logger.takeIf { it.isLoggable(LogLevel.INFO) }
                ?.debug(this, "Tokenized paypal account. Starting paypal flow")

            // Pending tells the caller that the PayPal flow has begun and has not yet finished.
            return PaypalAuthResult.PaypalAuthPending.INSTANCE
        } catch (ex: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates; otherwise the general
            // Exception branch below would turn it into PaypalAuthDone.
            throw ex
        } catch (ex: Exception) {
            Logger.takeIf { it.isLoggable(LogLevel.WARN) }
                ?.warn(this, "Failed to tokenize paypal account", ex)
            return PaypalAuthResult.PaypalAuthDone.INSTANCE
        }
    }

    /**
     * The listener is set before tokenizePayPalAccount so that no callback can arrive unheard.
     * suspendCoroutine does not respond to cancellation, so the caller stays suspended until one
     * of the two callbacks fires.
     */
    private suspend fun E0_2.tokenize(
        context: FragmentActivity,
        request: R0_2,
    ) =
        suspendCoroutine<Unit> { continuation ->
            setListener(
                object : P0_2 {
                    override fun onPayPalSuccess(payPalAccountNonce: A0_2) {
                        continuation.resume(Unit)
                    }

                    override fun onPayPalFailure(error: Exception) {
                        continuation.resumeWithException(error)
                    }
                },
            )
            tokenizePayPalAccount(context, request)
        }
}
