/*
 * Builds the recovery-link parser, accepting only the environment's app-link host.
 */
package payment.recovery.intent

import app.deeplink.DeepLinkParser
import app.environment.Environment

internal class PaymentRecoveryHandlerFactory {

    fun createHandler(environment: Environment): DeepLinkParser {
        return PaymentRecoveryHandler(
            host = environment.appLinkHost
        )
    }

}
