/*
 * Builds an InitializerProvider from a context, a bootstrap repository and a publishable key.
 */
package app.stripe

import android.content.Context
import app.bootstrap.BootstrapRepository

internal class StripeInitializerFactory {
    fun create(context: Context, bootstrapRepo: BootstrapRepository, stripePublishableKey: String): InitializerProvider {
        // The key is passed before the repository here, the reverse of this method's own parameter
        // order.
        val initializerProvider = BootstrapStripeActionProvider(context, stripePublishableKey, bootstrapRepo)

        return initializerProvider
    }
}
