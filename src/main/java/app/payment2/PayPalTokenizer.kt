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
import m3.A0_2
import m3.E0_2
import m3.P0_2
import m3.R0_2
import m3.T0_2
import m3.y_2

class PayPalTokenizer : PaypalAuthorizer {
    override suspend fun authorize(
        context: FragmentActivity,
        token: String,
    ): PaypalAuthResult {
        val braintreeClient = y_2(context, token)
        val payPalClient = E0_2(braintreeClient)
        // The request only records whether fine location permission is already granted; it never
        // asks for it.
        val isLocationPermissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val request = T0_2(isLocationPermissionGranted)

        // Finishing tokenization only starts the PayPal flow, so the result is pending rather than
        // done.
        try {
            payPalClient.tokenize(
                context = context,
                request = request,
            )

            Logger.takeIf { it.isLoggable(LogLevel.INFO) }
                ?.debug(this, "Tokenized paypal account. Starting paypal flow")

            return PaypalAuthResult.PaypalAuthPending
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Logger.takeIf { it.isLoggable(LogLevel.WARN) }
                ?.warn(this, "Failed to tokenize paypal account", ex)
            return PaypalAuthResult.PaypalAuthDone
        }
    }

    /**
     * The listener is set before E starts the request. suspendCoroutine is not cancellable, so the
     * caller stays suspended until one callback fires.
     */
    private suspend fun E0_2.tokenize(
        context: FragmentActivity,
        request: R0_2,
    ) =
        suspendCoroutine<Unit> { continuation ->
            C(
                object : P0_2 {
                    // The account nonce is ignored; only completion matters here.
                    override fun a(payPalAccountNonce: A0_2) {
                        continuation.resume(Unit)
                    }

                    override fun b(error: Exception) {
                        continuation.resumeWithException(error)
                    }
                },
            )
            E(context, request)
        }
}
