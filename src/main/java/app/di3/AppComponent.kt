/*
 * Implements every app-wide provider interface over one AppGraph, which the Builder makes from the
 * nine modules that start-up passes in. The payment, marketing and location interfaces are
 * delegated to the graph's own parts. The other members are either getters that read the graph on
 * every call or lazy members that are built on first read and then kept. Lazy members pull in
 * others as they build: reading controller builds the notifier, which builds the EldeZo
 * repository, the notification reader, the time formatter and the selected product source. Many of
 * them share the graph's auth state, API service, preferences and Firebase change detector.
 */
package app.di3

import analytics.AnalyticsComponent
import analytics.TrackingInitializer
import analyticsapi.AnalyticsClientConfigModule
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.ViewModelProvider
import address.AddressFormatter
import address.DefaultAddressFormatter
import api.ClientConfigModule
import app.api.ApiService
import app.ticket.NotificationModule
import notifications.GlobalNotificationsStore
import statuspage.StatusPageModule
import com.dormeria.passenger.R
import app.bootstrap.BootstrapModule
import app.bootstrap.BootstrapRepository
import app.config.AppLink
import app.config.ConfigComponent
import app.config.LocaleModule
import app.core.CoreModule
import app.di2.AuthViewModelState
import app.di2.LogoutModule
import app.di2.ResponseMapper as AuthModule
import app.di2.StateSource
import app.di.main.MainActivityInjector
import app.eldezo.EldeZoComponent
import app.marketing.MarketingFacade
import app.payment2.PaymentComponent
import app.placesapi.PlacesDataSource
import app.vehicleposition.RideUpdates
import location.LocationComponent
import places.createPlacesDataSource
import preferences.PreferenceFlow
import ride.notifications.ApiService as Notifications
import app.eldezo.EldeZoRepository
import app.environment.Environment
import app.environment.NetworkModule
import app.format.DateFormatter
import app.format.MutableClock
import app.format.RangeFormatter
import app.format.TimeSource
import app.lock.DoorLockController
import app.lock.LockController
import app.logging.LoggerFactory
import app.modules.FirebaseModule
import app.modules.PublishableKeyModule
import app.navigation.Navigator
import app.provider.ProviderHolder
import app.provider.TosModule
import app.registration.FcmModule
import app.registration.TokenSyncer
import app.ride.current.ActiveRideFactory
import app.ride.current.SuspendAction
import app.ride.observer.RideDependencies
import app.ride.observer.RideModule
import app.ride.observer.RideObserver
import app.selvatec.contact.SupportChannel
import app.ticket.NotificationManager
import app.ticket.NotificationReader
import app.ticketing.LookupSource
import app.ticketing.TicketingServiceLocator
import app.update.outdated.InAppUpdateChecker
import app.update.outdated.PlayInAppUpdateChecker
import app.update.outdated.PotentialAppUpdateProvider
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import app.userprofile.UserProfileRepository
import com.dormeria.ui.screens.main.MainActivity
import consent.TrackingConsentModule
import coroutines.AppScope
import di.analytics.TrackingController
import di.analytics.TrackingModule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger
import notifications.NotificationsController
import network.interceptor.OriginInterceptorSet
import ride.RideLoader
import ride.RideRepository
import services.ServiceProvider
import session.SessionProvider
import app.product.selection.ProductSelectionEventSender
import app.product.selection.SelectedProductAction
import app.product.selection.SignalChannel
import location.LocationModule
import network.interceptor.OriginListener
import settings.SettingsProvider
import storage.StorageModule
import tos.SecurityProviderStatus
import java.util.Locale
import java.util.Optional

/**
 * The app's one component: start-up (app.startup.AppModules) builds it from the modules and assigns it to every
 * holder. Each member is built on first use and kept; the payment and marketing slices are their parts' own
 * components.
 */
internal class AppComponent private constructor(
    private val graph: AppGraph,
) : MainComponent,
    SessionProvider,
    ServiceProvider,
    AnalyticsComponent,
    ConfigComponent,
    RideDependencies,
    SettingsProvider,
    TicketingServiceLocator,
    EldeZoComponent,
    app.bootstrap2.ComponentProvider,
    PaymentComponent by graph.payments,
    MarketingFacade by graph.marketing,
    LocationComponent by graph.location,
    LocationModule {

    // AppDependencies
    override val application: Application get() = graph.application
    /**
     * Context and resources are the application's, read through the graph on each call.
     */
    override val context: Context get() = graph.application
    override val resources: Resources get() = graph.application.resources
    override val preferences: SharedPreferences get() = graph.preferences
    /**
     * Evaluated once, when the component is constructed; a null account from the Firebase module
     * becomes Optional.empty().
     */
    override val optionalAccount: Optional<Any> = Optional.ofNullable(graph.firebaseModule.optionalAccount)
    override val apiKey: String get() = graph.publishableKeyModule.publishableKey
    /**
     * These are RxJava schedulers: io for blocking work, the Android main thread, and computation
     * for CPU-bound work. Each getter returns the library's shared scheduler.
     */
    override val ioDispatcher: Scheduler get() = Schedulers.io()
    override val mainDispatcher: Scheduler get() = AndroidSchedulers.mainThread()
    override val defaultDispatcher: Scheduler get() = Schedulers.computation()
    /**
     * Built on first read and kept; the SupervisorJob keeps one failing child coroutine from
     * cancelling the scope and its other children.
     */
    override val coroutineScope: AppScope by lazy { AppScope(SupervisorJob() + Dispatchers.Default) }
    // The FCM service's listeners: the device registration's token listener, the push notifications and the marketing tool.
    override val featureFlags2: Set<Any> by lazy {
        // Built once, on first read; provideMessaging gets the same lazy registrationController
        // that the syncer gets.
        FcmModule().let { module ->
            setOf(
                module.provideMessaging(registrationController),
                app.push.ContextProviderFactory.fcmNotificationHandler(graph.application),
                tokenListener,
            )
        }
    }

    // EnvironmentProvider, AppConfig
    override val environment: Environment get() = graph.environment
    /**
     * Read through the graph's environment on every call, not cached here.
     */
    override val serviceConfig: AppLink get() = graph.environment.serviceConfig
    /**
     * The locale module is asked on every read, but the time formatter and the places repository
     * take the locale once, when they are first built. A later locale change doesn't reach them.
     */
    override val locale: Locale get() = graph.localeModule.getLocale(graph.application)
    override val featureFlags: Set<*> get() = graph.environment.featureFlags

    // ApiServiceProvider, DiComponent, NumberRequestState, AuthProvider
    override val service: ApiService get() = graph.apiService
    /**
     * The auth state comes straight from the graph; the logger, the auth use case and many lazy
     * services below are built over this same object.
     */
    override val userAuthRepository: AuthViewModelState get() = graph.authState
    override val logoutTrigger: StateSource get() = graph.logoutTrigger
    /**
     * One auth use case per component, built from the auth state and the API service on first
     * call.
     */
    private val authUseCaseInstance by lazy { app.auth2.AuthUseCaseFactory().createAuthUseCase(graph.authState, graph.apiService) }
    override fun getAuthUseCase() = authUseCaseInstance

    // BootstrapProvider, CurrentRideSource, RideLoaderProvider
    override val repository2: BootstrapRepository get() = graph.bootstrapRepository
    /**
     * Takes the time provider through its getter when first built; later reads return the same
     * fetcher.
     */
    private val activeRideFetcher: SuspendAction by lazy {
        ActiveRideFactory().createActiveRideFetcher(graph.authState, graph.apiService, timeProviderInstance)
    }
    override fun activeRideFetcher(): SuspendAction = activeRideFetcher
    /**
     * One RideRepository over the API service, built on first read.
     */
    override val rideLoader: RideLoader by lazy { RideRepository(graph.apiService) }

    // TimeModule
    private val timeFactory get() = graph.timeFactory
    /**
     * A getter: each call reads graph.timeProvider, so getTimeProvider and the active-ride fetcher
     * get whatever the graph holds.
     */
    private val timeProviderInstance: TimeSource get() = graph.timeProvider
    private val timeFormatterInstance: DateFormatter by lazy { timeFactory.createTimeFormatter(timeProviderInstance, graph.application, locale) }
    /**
     * Wraps the time formatter, so the first getRangeFormatter call also builds that formatter if
     * it doesn't exist yet.
     */
    private val rangeFormatterInstance: RangeFormatter by lazy { timeFactory.createRangeFormatter(timeFormatterInstance) }
    override fun getTimeProvider(): TimeSource = timeProviderInstance
    override fun getTimeFormatter(): DateFormatter = timeFormatterInstance
    override fun getRangeFormatter(): RangeFormatter = rangeFormatterInstance
    /**
     * Returned straight from the graph on each call, not cached here.
     */
    override fun getTimeOffsetProvider(): MutableClock = graph.timeOffsetProvider

    // LoggerProvider
    override val logger: Logger.Sink by lazy {
        // The logger's metadata is the package name, the client config's uuid and the environment;
        // the logger also receives the auth state.
        val factory = LoggerFactory()
        factory.createLogger(
            graph.application,
            factory.createMetaData(graph.application.packageName, graph.clientConfigModule.uuid, graph.environment),
            graph.authState,
        )
    }

    // TrackingHost, AnalyticsComponent
    override val controller2: TrackingController by lazy {
        // A new TrackingModule builds Firebase Analytics for the application and a tracking
        // configuration from the bootstrap and user profile repositories.
        val module = TrackingModule()
        module.provideTrackingController(
            module.provideFirebaseAnalytics(graph.application),
            module.provideTrackingConfiguration(graph.bootstrapRepository, graph.userProfileRepository),
        )
    }
    /**
     * Set at construction, but controller2 is read only when this lambda runs, so building the
     * component doesn't build the tracking controller.
     */
    override val tracking: TrackingInitializer = TrackingInitializer { controller2 }

    // LockControllerProvider, MainComponent
    private val lockControllerInstance: LockController by lazy { DoorLockController() }
    /**
     * The same lazy DoorLockController that inject hands to MainActivity.
     */
    override fun getLockController(): LockController = lockControllerInstance
    /**
     * An anonymous Navigator with no overrides, so every call reaches the interface's default
     * members; the same instance is returned each time.
     */
    private val navigator = object : Navigator {}
    override fun navigator(): Navigator = navigator
    /**
     * Each call returns a new NewInstanceFactory, which creates view models through their
     * no-argument constructors.
     */
    override fun menuViewModelFactory(): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
    override fun viewModelFactory(): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
    /**
     * Writes the shared lock controller and SecurityProviderStatus.Enabled into the activity; the
     * lock controller is built here if it wasn't built yet.
     */
    override fun inject(activity: MainActivity) {
        MainActivityInjector.injectStateStore(activity, lockControllerInstance)
        MainActivityInjector.injectCoordinator(activity, SecurityProviderStatus.Enabled)
    }

    // NotificationCenter, ContactComponent, TosComponent, OutdatedAppComponent
    override val notificationReader: NotificationReader by lazy { NotificationManager() }
    /**
     * The contact module binds the support channel over the graph's contact message channel, once,
     * on first read.
     */
    override val supportChannel: SupportChannel by lazy { graph.contactSelvaTecModule.bindSupportChannel(graph.contactMessageChannel) }
    /**
     * A new TosModule wraps the graph's terms-of-service subject in a provider, then wraps that
     * provider in the holder.
     */
    override val tosNotAccepted: ProviderHolder by lazy {
        val module = TosModule()
        module.provideTosNotAccepted(module.bindTosNotAcceptedProvider(graph.tosSubject))
    }
    override val potentialAppUpdateProvider: PotentialAppUpdateProvider get() = graph.potentialAppUpdateProvider
    /**
     * Reads potentialAppUpdateProvider through its getter, so it gets the graph's instance.
     */
    override val inAppUpdateChecker: InAppUpdateChecker by lazy {
        PlayInAppUpdateChecker(graph.application, potentialAppUpdateProvider)
    }

    // FcmComponent
    override val syncer: TokenSyncer by lazy {
        // Built on first read from the user profile repository and the shared
        // registrationController.
        FcmModule().let { module ->
            module.provideSyncer(graph.userProfileRepository, registrationController)
        }
    }
    // The one registration state store: the FCM service's token listener invalidates it, the syncer registers again.
    private val registrationController by lazy { FcmModule().provideRepository(graph.preferences, graph.apiService) }

    // AddressFormatterLocator
    override val addressFormatter: AddressFormatter by lazy { DefaultAddressFormatter() }

    // EldeZoComponent, TicketingServiceLocator, RideDependencies
    override val eldeZoRepository: EldeZoRepository by lazy {
        // graph.firebaseChangeDetector feeds this repository's change detector, and also the
        // change detectors of ticketing, the ride observer and the vehicle positions.
        val module = app.eldezo.EldeZoModule()
        module.createEldeZoRepository(
            graph.authState,
            graph.apiService,
            module.createChangeDetector(graph.apiService, graph.firebaseChangeDetector),
        )
    }
    /**
     * Built once, from the API service, the auth state and a voucher data source over the API and
     * the Firebase change detector.
     */
    private val ticketingServiceInstance: LookupSource by lazy {
        val module = app.ticketing.VoucherModule()
        module.createTicketingService(
            graph.apiService,
            graph.authState,
            module.createVoucherDataSource(graph.apiService, graph.firebaseChangeDetector),
        )
    }
    override fun getTicketingService(): LookupSource = ticketingServiceInstance
    /**
     * A new RideModule builds the ride change detector, then builds the registry over it, the API
     * service and the auth state.
     */
    override val rideObserverRegistry: RideObserver by lazy {
        val module = RideModule()
        module.provideRideObserverRegistry(
            graph.apiService,
            module.provideRideChangeDetector(graph.apiService, graph.firebaseChangeDetector),
            graph.authState,
        )
    }

    // PlacesGateway, VehiclePositionProvider, NotifierProvider
    private val placesRepository: PlacesDataSource by lazy { createPlacesDataSource(graph.application, locale) }
    /**
     * placesRepository is built on the first call, with the locale read at that moment, and then
     * kept.
     */
    override fun getRepository(): PlacesDataSource = placesRepository
    /**
     * The observer uses the graph's authenticator, API service and Firebase change detector; the
     * provider adds the auth state.
     */
    override val vehiclePositionProvider: RideUpdates by lazy {
        val factory = app.vehicleposition.VehiclePositionObserverFactory()
        factory.createProvider(
            graph.authState,
            factory.createObserver(graph.authenticator, graph.apiService, graph.firebaseChangeDetector),
        )
    }
    /**
     * The first read also builds whichever of the EldeZo repository, the notification reader, the
     * time formatter and the selected product source are not yet built.
     */
    override val notifier: Notifications by lazy {
        // The series notifications show times in the zone of the selected product (its id is kept in the preferences).
        ride.notifications.NotifierFactory().createNotifier(
            eldeZoRepository,
            notificationReader,
            timeFormatterInstance,
            app.product.selection.SelectedProductStateFactory().createSelectedProductState(selectedProductAction),
        )
    }

    // SessionProvider: one selected product (the stored id among the loaded products) and one product-choice signal.
    // ComponentProvider (the ride details screen): the products of the bootstrap.
    override val bootstrapper: app.bootstrap2.GetAllProductsAction by lazy { app.bootstrap2.RetryPolicy(graph.bootstrapRepository) }

    /**
     * Makes its own RetryPolicy over the bootstrap repository, an instance separate from
     * bootstrapper's; the stored id is read from the preference key selected_product_id.
     */
    override val selectedProductAction: SelectedProductAction by lazy {
        app.product.selection.SelectedProductSourceFactory().createSelectedProductSource(
            app.bootstrap2.RetryPolicy(graph.bootstrapRepository),
            PreferenceFlow(graph.preferences, "selected_product_id"),
        )
    }
    /**
     * One SignalChannel, returned on every read.
     */
    override val productSelectionEvents: ProductSelectionEventSender by lazy { SignalChannel() }

    // LocationModule: the drawer's log-out reaches every logout listener.
    override fun originListener(): OriginListener = graph.logoutListeners

    /** The holder of the user profile repository (its getter would clash with the places repository's here). */
    val userProfiles: di.AppComponent = object : di.AppComponent {
        // A getter on the object, so each read reaches the graph's user profile repository.
        override val repository: UserProfileRepository get() = graph.userProfileRepository
    }

    // NotificationsComponent
    override val controller: NotificationsController by lazy {
        // The status page module takes false plus the base URL and component id from string
        // resources; context here is the application.
        val sp = StatusPageModule(false, context.getString(R.string.status_page_base_url), context.getString(R.string.status_page_component_id))
        // Reading controller first builds notificationReader and notifier if needed; the dismissed
        // notifications come from NotificationModule over the app's preferences.
        GlobalNotificationsStore(
            sp.createRepository(sp.createApi()),
            notificationReader,
            NotificationModule().provideDismissedNotifications(graph.preferences),
            notifier,
        )
    }

    /**
     * Takes the modules start-up hands over; build() needs every one of them.
     */
    class Builder internal constructor() {
        /**
         * Each module stays null until its setter runs; the setters return the builder, so calls
         * chain.
         */
        private var coreModule: CoreModule? = null
        private var networkModule: NetworkModule? = null
        private var localeModule: LocaleModule? = null
        private var storageModule: StorageModule? = null
        private var trackingConsentModule: TrackingConsentModule? = null
        private var firebaseModule: FirebaseModule? = null
        private var publishableKeyModule: PublishableKeyModule? = null
        private var clientConfigModule: ClientConfigModule? = null
        private var analyticsClientConfigModule: AnalyticsClientConfigModule? = null

        fun setCoreModule(module: CoreModule) = apply { coreModule = module }
        fun setNetworkModule(module: NetworkModule) = apply { networkModule = module }
        fun setLocaleModule(module: LocaleModule) = apply { localeModule = module }
        fun setStorageModule(module: StorageModule) = apply { storageModule = module }
        fun setTrackingConsentModule(module: TrackingConsentModule) = apply { trackingConsentModule = module }
        fun setFirebaseModule(module: FirebaseModule) = apply { firebaseModule = module }
        fun setPublishableKeyModule(module: PublishableKeyModule) = apply { publishableKeyModule = module }
        fun setClientConfigModule(module: ClientConfigModule) = apply { clientConfigModule = module }
        fun setAnalyticsClientConfigModule(module: AnalyticsClientConfigModule) =
            apply { analyticsClientConfigModule = module }

        /**
         * Modules are checked in argument order, so the IllegalStateException names the first
         * unset one; the graph is then built right away and handed to the component.
         */
        fun build(): AppComponent = AppComponent(
            AppGraph(
                checkNotNull(coreModule) { "CoreModule must be set" },
                checkNotNull(networkModule) { "NetworkModule must be set" },
                checkNotNull(localeModule) { "LocaleModule must be set" },
                checkNotNull(storageModule) { "StorageModule must be set" },
                checkNotNull(trackingConsentModule) { "TrackingConsentModule must be set" },
                checkNotNull(firebaseModule) { "FirebaseModule must be set" },
                checkNotNull(publishableKeyModule) { "PublishableKeyModule must be set" },
                checkNotNull(clientConfigModule) { "ClientConfigModule must be set" },
                checkNotNull(analyticsClientConfigModule) { "AnalyticsClientConfigModule must be set" },
            ),
        )
    }

    companion object {
        /**
         * A fresh builder on each call; builders share nothing.
         */
        fun builder(): Builder = Builder()
    }
}
