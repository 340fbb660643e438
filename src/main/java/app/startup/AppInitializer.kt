package app.startup

import analytics.AnalyticsComponent
import android.app.Application
import app.auth2.AuthProvider
import app.config.AppConfig
import app.config.AppConfigAccessor
import app.config.AppConfiguration
import app.config.AppLink
import app.config.AppSettings
import app.environment.Environment
import app.environment.EnvironmentResolver
import app.marketing.MarketingFacade
import app.registration.FcmComponent
import concurrent.AppDispatchers
import coroutines.launch
import coroutines.scopeFor
import debug.DebugCheck
import logging.Logger
import sinks.SinkProvider

/**
 * Application startup initializer.
 *
 * Handles dependency container setup, coroutine debug configuration
 * and startup of core services such as push token updates and analytics.
 */
class AppInitializer {

    /**
     * Configures core application services and startup dependencies.
     *
     * Responsible for:
     * - initializing the dependency container
     * - setting up logging
     * - starting push token updates
     * - initializing analytics tracking
     * - running the auth use case in the background
     */
    private fun initializeServices(
        application: Application,
        config: Environment,
        configuration: AppConfiguration,
    ) {
        // The dependency container is built and assigned to every holder here, so each lookup that
        // follows depends on this call coming first.
        setup(
            application,
            config,
            configuration,
        )

        // The sink is read from SinkProvider, which is only populated once setup() has run.
        Logger.setSink(
            SinkProvider.get(),
        )

        // This must come after setup(), which assigns FcmComponent.instanceOrThrow; calling it
        // earlier would reach an unassigned holder.
        FcmComponent.instanceOrThrow
            .syncer
            .start()

        // AnalyticsComponent.instanceOrThrow is assigned inside setup(), so tracking can only be
        // initialized after it.
        AnalyticsComponent.instanceOrThrow
            .tracking
            .initialize()

        // The marketing controller starts with the app; from here on it follows log-in and log-out.
        MarketingFacade.instance
            .appStartAction
            .onRefresh()

        // The auth use case runs on the background dispatcher, so initializeServices returns
        // before it finishes. Any failure surfaces inside the coroutine, not to the caller.
        scopeFor(AppDispatchers.background())
            .launch {
                AuthProvider
                    .instance
                    .getAuthUseCase()
                    .refreshSession()
            }
    }

    /**
     * Enables coroutine debugging mode.
     */
    private fun enableCoroutineDebug() {
        // Kotlin coroutines read this system property when their debug support starts up, so it
        // only affects coroutines created afterwards.
        System.setProperty(
            "kotlinx.coroutines.debug",
            "on",
        )
    }

    /**
     * Resolves the environment from the bundled settings and the app link host.
     */
    private fun buildConfig(
        application: Application,
        settings: AppSettings,
        appLink: AppLink,
        config: AppConfig,
    ) = EnvironmentResolver.create(
        context = application,
        settings = settings,
        config = config,
        customDomain = appLink.appLinkHost,
    )

    /**
     * Initializes the application unless [DebugCheck.isDebuggable] reports true.
     */
    fun initialize(
        application: Application,
        appConfiguration: AppConfiguration,
        onCreate: () -> Unit,
    ) {
        // Everything below runs only when DebugCheck.isDebuggable returns false; otherwise
        // initialize does nothing at all, not even onCreate.
        if (
            !DebugCheck.isDebuggable(
                application,
            )
        ) {
            // onCreate is invoked before the environment is resolved or any holder is assigned, so
            // it cannot use the dependency container.
            onCreate()

            this.enableCoroutineDebug()

            val config =
                this.buildConfig(
                    application = application,
                    settings = appConfiguration.settings,
                    appLink = appConfiguration.appLink,
                    config = AppConfigAccessor(appConfiguration),
                )

            // The cache cleanup runs before any service is started, so the four files are gone
            // before anything that reads them is set up.
            application.applyFix()

            this.initializeServices(
                application,
                config,
                appConfiguration,
            )
        }
    }
}
