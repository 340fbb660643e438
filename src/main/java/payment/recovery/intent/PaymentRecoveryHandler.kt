/*
 * Returns the failed-payment primer destination for an intent carrying the recovery app link for
 * its host, and null otherwise.
 */
package payment.recovery.intent

import android.content.Intent
import app.deeplink.DeepLinkParser
import app.destination.Destination
import app.destination.FailedPaymentPrimerDestination

internal class PaymentRecoveryHandler(
    private val host: String
) : DeepLinkParser {

    override suspend fun parse(intent: Intent): Destination? {
        // Only whether a URI matches matters here; the URI itself is discarded.
        PaymentRecoveryUris.recoveryUri(intent, host) ?: return null
        return FailedPaymentPrimerDestination
    }

}
