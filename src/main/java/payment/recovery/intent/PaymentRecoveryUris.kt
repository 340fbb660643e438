/*
 * Recognises the payment recovery link by returning an intent's data URI only when it is https,
 * has exactly the given authority and has the path /payment_recovery.
 */
package payment.recovery.intent

import android.content.Intent
import android.net.Uri

internal object PaymentRecoveryUris {

    fun recoveryUri(intent: Intent, appLinkHost: String): Uri? {
        return intent.matchRecoveryUri(appLinkHost)
    }

    private fun Intent.matchRecoveryUri(appLinkHost: String): Uri? {
        // An intent without data never matches.
        val uri = data ?: return null

        return uri.takeIf {
            // The authority includes any port or user info, so those must equal appLinkHost too.
            it.scheme == "https"
            && it.authority == appLinkHost
            && it.path == "/payment_recovery"
        }
    }

}
