/*
 * Builds one main dependency component from modules fed by the resolved environment and the app
 * configuration, then hands that single object to a long series of global holders so each feature
 * reads its dependencies from the same graph. setup only forwards to registerModules, and
 * AppInitializer.initializeServices calls it before it reads FcmComponent, AnalyticsComponent,
 * MarketingFacade and AuthProvider, so those holders must be filled first. Two further components,
 * the navigation subcomponent factory and the payments graph, are then built from the main
 * component's own bindings and stored in their holders too.
 */
package app.startup

import address.AddressFormatterLocator
import analytics.AnalyticsComponent
import analyticsapi.AnalyticsClientConfigModule
import app.api2.ServiceLocator
import app.navigation.ActivityState
import android.app.Application
import api.client.ApiServiceProvider
import api.ClientConfigModule
import app.auth2.AuthProvider
import app.bootstrap.BootstrapProvider
import app.config.AppConfig
import app.config.AppConfiguration
import app.config.ConfigComponent
import app.config.LocaleModule
import app.core.CoreModule
import app.di2.DiComponent
import app.di2.NumberRequestState
import app.di3.AppComponent
import app.di3.MainComponent
import app.environment.Environment
import app.environment.EnvironmentProvider
import app.environment.NetworkModule
import app.format.TimeModule
import app.lock.LockControllerProvider
import app.logging.LoggerProvider
import app.marketing.MarketingFacade
import app.modules.FirebaseModule
import app.modules.PublishableKeyModule
import app.provider.TosComponent
import app.registration.FcmComponent
import app.ride.current.CurrentRideSource
import app.ride.observer.RideDependencies
import app.eldezo.EldeZoComponent
import app.ticket.NotificationCenter
import app.ticketing.TicketingServiceLocator
import app.update.outdated.OutdatedAppComponent
import consent.TrackingConsentModule
import app.selvatec.contact.ContactComponent
import di.analytics.TrackingHost
import location.LocationComponent
import notifications.NotificationsComponent
import app.payment2.PaymentComponent
import places.PlacesGateway
import ride.RideLoaderProvider
import ride.notifications.NotifierProvider
import services.ServiceProvider
import session.SessionProvider
import location.LocationModule
import settings.SettingsProvider
import storage.StorageModule
import strings.PromptStrings
import app.vehicleposition.VehiclePositionProvider

/**
 * Initializes the main dependency container and
 * connects it to all global holders.
 *
 * @param application -> application instance
 * @param config      -> resolved environment configuration
 * @param configuration -> application specific configuration
 */
fun setup(
    application: Application,
    config: Environment,
    configuration: AppConfiguration,
) {
    // All registration happens synchronously here, so when setup returns every holder assigned in
    // registerModules is set.
    registerModules(
        application,
        config,
        configuration,
    )
}

/**
 * Builds the main component and registers it with every component holder.
 */
private fun registerModules(
    application: Application,
    config: Environment,
    configuration: AppConfiguration,
) {
    // Network, storage, publishable key, Firebase and both client config modules take their values
    // from the Environment, while LocaleModule takes the AppConfiguration; the API and analytics
    // client configs receive identical base URL, client identifier, client secret and the uuid
    // string read from application resources.
    val component = AppComponent.builder()
        .setCoreModule(
            CoreModule(application),
        )
        .setNetworkModule(
            NetworkModule(config),
        )
        .setLocaleModule(
            LocaleModule(configuration),
        )
        .setStorageModule(
            StorageModule(config.firebaseDatabaseUrl),
        )
        .setTrackingConsentModule(
            TrackingConsentModule(false),
        )
        .setFirebaseModule(
            FirebaseModule(
                application,
                config.optionalAccount,
            ),
        )
        .setPublishableKeyModule(
            PublishableKeyModule(config.publishableKey),
        )
        .setClientConfigModule(
            ClientConfigModule(
                baseUrl = config.baseUrl,
                clientIdentifier = config.clientIdentifier,
                clientSecret = config.clientSecret,
                uuid = application.getString(PromptStrings.uuid),
            ),
        )
        .setAnalyticsClientConfigModule(
            AnalyticsClientConfigModule(
                baseUrl = config.baseUrl,
                clientIdentifier = config.clientIdentifier,
                clientSecret = config.clientSecret,
                uuid = application.getString(PromptStrings.uuid),
            ),
        )
        .build()

    // The same component instance is assigned to every holder below, so state held in the graph is
    // shared across all of them rather than duplicated per holder.
    MainComponent.instance = component

    MarketingFacade.instance = component

    TrackingHost.instance = component

    // AppDependencies.instance is lateinit, so AppDependencies.get() or dependenciesHolder would
    // throw if called before this assignment.
    AppDependencies.instance = component

    BootstrapProvider.instance = component

    PlacesGateway.instance = component

    LockControllerProvider.instance = component

    LoggerProvider.instance = component

    SessionProvider.instance = component

    LocationModule.instance = component

    // This holder receives the component's userProfiles binding, not the component itself;
    // userProfiles is also passed as the broadcast and error-reporter dependency further down.
    di.AppComponent.instance = component.userProfiles

    PaymentComponent.instance = component

    RideLoaderProvider.instance = component

    EnvironmentProvider.instance = component

    ServiceProvider.instance = component

    // AnalyticsComponent.instanceOrThrow is read right after setup returns, when
    // initializeServices initializes tracking.
    AnalyticsComponent.instanceOrThrow = component

    LocationComponent.instance = component

    NotificationCenter.instance = component

    ConfigComponent.instance = component

    AppConfig.instance = component

    RideDependencies.instance = component

    app.bootstrap2.ComponentProvider.instance = component

    NotifierProvider.instance = component

    SettingsProvider.instance = component

    // FcmComponent.instanceOrThrow is read by initializeServices to start the syncer, so it must
    // be assigned within this call.
    FcmComponent.instanceOrThrow = component

    ApiServiceProvider.instance = component

    ServiceLocator.instance = component

    ContactComponent.instance = component

    TosComponent.instance = component

    OutdatedAppComponent.instance = component

    // AuthProvider.instance is read from a background coroutine launched by initializeServices,
    // which refreshes the session after setup has finished.
    AuthProvider.instance = component

    CurrentRideSource.instance = component

    DiComponent.instance = component

    TimeModule.instance = component

    AddressFormatterLocator.instance = component

    TicketingServiceLocator.instance = component

    VehiclePositionProvider.instance = component

    EldeZoComponent.instance = component

    NotificationsComponent.instance = component

    NumberRequestState.instance = component

    // The navigation store's factory: a new start detector for each screen activity (app.di6.AppComponent).
    ActivityState.subcomponents = app.di6.AppComponent.builder()
        .setAnalytics(app.deeplink.createComponent())
        .setNavigation(component)
        .setNetwork(component)
        .setAppDependencies(component)
        .setNetworkDependencies(component)
        .setStorage(component)
        .setDispatcher(component)
        .setLogger(component)
        .setClock(component)
        .setCrypto(component)
        .setSettings(component)
        .setBroadcast(component.userProfiles)
        .build()

    // The add-card and add-SEPA screens' view models (app.injection.DaggerAppComponent).
    val payments = app.injection.DaggerAppComponent.builder()
        .setStorage(component)
        .setAnalytics(component)
        .setPaymentConfig(component)
        .setLocale(component)
        .setErrorReporter(component.userProfiles)
        .build()
    // The payments graph is built from the main component's storage, analytics, payment config and
    // locale bindings plus userProfiles as error reporter, and the one built object is stored
    // here.
    app.di.AppGraph.instance = payments

    // The same payments object is also stored in this second AppGraph holder, so both holders hand
    // out one shared graph.
    feature.AppGraph.instance = payments
}
