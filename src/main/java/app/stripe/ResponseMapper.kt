/*
 * Builds the Stripe InitializerProvider by handing the context, bootstrap repository and
 * publishable key unchanged to the factory.
 */
package app.stripe

import android.content.Context
import app.bootstrap.BootstrapRepository

/** The payment graph's (app.injection.DaggerAppComponent) provider of Stripe's initializer. */
internal object ResponseMapper {
    /**
     * Callable from Java as a static method.
     */
    @JvmStatic
    fun provideInitializer(factory: StripeInitializerFactory, context: Context, bootstrapRepository: BootstrapRepository, publishableKey: String): InitializerProvider =
        factory.create(context, bootstrapRepository, publishableKey)
}
