/*
 * Wires the deep-link parser from four app-wide providers: the Builder collects them, build checks
 * each is present, and the component reads them again whenever deepLinkParser is read. That getter
 * builds a DeepLinkHandler over three parsers and the bootstrap repository. The create-ride parser
 * takes the environment, the bootstrap repository and the time provider, the payment-recovery
 * handler takes the environment, and the scheme parser takes the app resources.
 */
package app.deeplink

import app.bootstrap.BootstrapProvider
import app.deeplink2.DeepLinkParserFactory
import app.deeplink2.FallbackDeepLinkParserFactory
import app.environment.EnvironmentProvider
import app.format.TimeModule
import app.startup.AppDependencies
import payment.recovery.intent.PaymentRecoveryHandlerFactory

/** Hands out the parser that turns the activity's intents into destinations. */
interface DeepLinkParserProvider {
    val deepLinkParser: DeepLinkParser
}

/** The deep-link graph that [createComponent] builds from the global providers. */
interface DeepLinkComponent : DeepLinkParserProvider

/**
 * Builds a [DeepLinkComponent]. Its parser is a [DeepLinkHandler] over the create-ride app link,
 * the payment-recovery app link and the scheme link, tried in that order.
 */
class DaggerDeepLinkComponent private constructor(
    private val appDependencies: AppDependencies,
    private val environmentProvider: EnvironmentProvider,
    private val bootstrapProvider: BootstrapProvider,
    private val timeModule: TimeModule,
) : DeepLinkComponent {

    /**
     * A getter, not a stored value: every read makes new factories, parsers and a new handler, so
     * a caller that wants one parser must keep the result. linkedSetOf preserves insertion order,
     * and that is what fixes the order the parsers are tried in.
     */
    override val deepLinkParser: DeepLinkParser
        get() = DeepLinkHandler(
            linkedSetOf(
                DeepLinkParserFactory().createDeepLinkParser(
                    environmentProvider.environment,
                    bootstrapProvider.repository2,
                    timeModule.getTimeProvider(),
                ),
                PaymentRecoveryHandlerFactory().createHandler(environmentProvider.environment),
                FallbackDeepLinkParserFactory().createFallbackDeepLinkParser(appDependencies.resources),
            ),
            bootstrapProvider.repository2,
        )

    class Builder internal constructor() {
        private var appDependencies: AppDependencies? = null
        private var environmentProvider: EnvironmentProvider? = null
        private var bootstrapProvider: BootstrapProvider? = null
        private var timeModule: TimeModule? = null

        fun appDependencies(value: AppDependencies) = apply { appDependencies = value }
        fun environmentProvider(value: EnvironmentProvider) = apply { environmentProvider = value }
        fun bootstrapProvider(value: BootstrapProvider) = apply { bootstrapProvider = value }
        fun timeModule(value: TimeModule) = apply { timeModule = value }

        // Arguments are checked in order, so with several unset the IllegalStateException names
        // the first missing one.
        fun build(): DeepLinkComponent = DaggerDeepLinkComponent(
            checkNotNull(appDependencies) { "AppDependencies must be set" },
            checkNotNull(environmentProvider) { "EnvironmentProvider must be set" },
            checkNotNull(bootstrapProvider) { "BootstrapProvider must be set" },
            checkNotNull(timeModule) { "TimeModule must be set" },
        )
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
