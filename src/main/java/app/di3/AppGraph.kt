package app.di3

import analyticsapi.AnalyticsClientConfigModule
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import api.ClientConfigModule
import api.client.ApiServiceFactory
import app.api.ApiService
import app.auth.Authenticator
import app.auth.FirebaseChangeDetector
import app.auth.FirebaseProvider
import app.bootstrap.BootstrapModule
import app.bootstrap.BootstrapRepository
import app.config.LocaleModule
import app.core.CoreModule
import app.di2.AuthViewModelState
import app.di2.LogoutModule
import app.di2.LogoutTrigger
import app.di2.ResponseMapper as AuthModule
import app.environment.Environment
import app.environment.NetworkModule
import app.format.MutableClock
import app.format.TimeFactory
import app.format.TimeSource
import app.marketing.DefaultMarketingFacade
import app.marketing.MarketingFacade
import app.modules.FirebaseModule
import app.modules.PublishableKeyModule
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.provider.TosModule
import app.provider.TosSubject
import app.update.OutdatedAppVersionPredicate
import app.update.outdated.PotentialAppUpdateProvider
import app.update.outdated.PotentialAppUpdateRelay
import app.payment9.TermsNotAcceptedHandlerFactory
import api.errors.ApiErrorHandlerFactory
import app.selvatec.contact.ContactMessageChannel
import app.selvatec.contact.ContactSelvaTecModule
import app.userprofile.DefaultUserProfileRepository
import app.user.GetUserProfileAction
import app.user.UserFetcher
import di.ServiceModule
import consent.TrackingConsentModule
import location.DefaultLocationComponent
import location.LocationComponent
import network.interceptor.OriginInterceptorSet
import storage.StorageModule
import userservice.UserServiceModule

/**
 * The pieces that several slices of the app's component share (session, network, preferences, clock), each built
 * once on first use from the modules start-up hands over.
 */
internal class AppGraph(
    coreModule: CoreModule,
    private val networkModule: NetworkModule,
    val localeModule: LocaleModule,
    val storageModule: StorageModule,
    val trackingConsentModule: TrackingConsentModule,
    val firebaseModule: FirebaseModule,
    val publishableKeyModule: PublishableKeyModule,
    val clientConfigModule: ClientConfigModule,
    val analyticsClientConfigModule: AnalyticsClientConfigModule,
) {
    val application: Application = coreModule.application
    val environment: Environment get() = networkModule.environment

    /** The app's common preferences (the default preferences file). */
    val preferences: SharedPreferences by lazy {
        application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    val timeFactory = TimeFactory()
    val timeProvider: TimeSource by lazy { timeFactory.createTimeProvider() }
    val timeOffsetProvider: MutableClock by lazy { timeFactory.createTimeOffsetProvider(timeProvider) }

    private val authModule = AuthModule()

    /** The logged-in user's session, kept in its own preferences file (migrated once from the common one). */
    val authState: AuthViewModelState by lazy {
        val userAuthPreferences = authModule.provideSharedPreferences(application)
        val migration = authModule.providePreferencesStore(preferences, userAuthPreferences)
        authModule.provideViewState(
            authModule.provideSessionStore(authModule.provideSessionPreferences(userAuthPreferences, migration)),
        )
    }

    private val logoutModule = LogoutModule()
    val logoutTrigger: LogoutTrigger by lazy { logoutModule.provideLogoutTrigger() }

    private val bootstrapModule = BootstrapModule()
    private val bootstrapLogoutListener by lazy { bootstrapModule.provideLogoutListener() }
    private val serviceModule = ServiceModule()
    private val userProfileLogoutListener by lazy { serviceModule.createLogoutListener() }

    /** Every listener that a logout (an unauthorized answer from the backend) reaches. */
    val logoutListeners by lazy {
        OriginInterceptorSet(
            setOf(
                authModule.provideUseCaseB(authModule.provideState(authState)),
                logoutModule.provideLogoutListener(logoutTrigger),
                bootstrapModule.provideLogoutCallback(bootstrapLogoutListener),
                userProfileLogoutListener,
            ),
        )
    }

    /** The ApiService before the user-profile decorator is applied. */
    private val plainApiService: ApiService by lazy {
        networkModule.createApiService(
            application,
            clientConfigModule,
            localeModule.getLocale(application),
            authModule.providePaymentViewModel(authState),
            setOf(authModule.provideSharedStore(), timeFactory.createOffsetInterceptor(timeOffsetProvider)),
            // A 401 logs the user out; a 422 for terms not accepted asks for the new terms; a 406 for an outdated
            // version asks for the update; a 422 of the payment account's provider offers to contact support.
            setOf(
                authModule.provideRepository(logoutListeners),
                TermsNotAcceptedHandlerFactory().createHandler(tosSubject),
                OutdatedAppVersionPredicate(potentialAppUpdateProvider, clientConfigModule.uuid),
                ApiErrorHandlerFactory().create(contactSelvaTecModule.bindMessageSource(contactMessageChannel)),
            ),
        )
    }

    val userProfileRepository: DefaultUserProfileRepository by lazy {
        serviceModule.createLogoutRepository(plainApiService, authState, userProfileLogoutListener)
    }

    /** The app's ApiService: user calls through it also update the stored user profile. */
    val apiService: ApiService by lazy {
        ApiServiceFactory().applyDecorators(
            plainApiService,
            setOf(UserServiceModule().provideServiceDecorator(serviceModule.bindLogoutHandler(userProfileRepository))),
        )
    }

    val bootstrapRepository: BootstrapRepository by lazy {
        bootstrapModule.provideBootstrapRepository(apiService, bootstrapLogoutListener, authState)
    }

    val tosSubject: TosSubject by lazy { TosModule().createTosSubject() }

    val contactSelvaTecModule = ContactSelvaTecModule()

    /** The support messages: the API's error handler sends them, the main screen's contact dialog shows them. */
    val contactMessageChannel: ContactMessageChannel by lazy { contactSelvaTecModule.createMessageChannel() }

    /** The update prompts: an outdated version (a 406 from the backend) and the store's staleness check. */
    val potentialAppUpdateProvider: PotentialAppUpdateProvider by lazy { PotentialAppUpdateRelay() }

    val getUserProfileAction: GetUserProfileAction by lazy { UserFetcher(apiService) }

    private val firebaseProvider by lazy { FirebaseProvider(storageModule.firebaseDatabaseUrl) }
    val authenticator: Authenticator by lazy { firebaseProvider.createAuthenticator(apiService) }

    /** Watches the user's nodes in the Firebase realtime database. */
    val firebaseChangeDetector: FirebaseChangeDetector by lazy {
        firebaseProvider.createRepository(authenticator, firebaseProvider.getDatabase())
    }

    val location: LocationComponent by lazy { DefaultLocationComponent(application) }

    val payments: PaymentComponent by lazy {
        DefaultPaymentComponent(
            application,
            apiService,
            preferences,
            bootstrapRepository,
            getUserProfileAction,
            publishableKeyModule.publishableKey,
        )
    }

    val marketing: MarketingFacade by lazy {
        DefaultMarketingFacade(
            application,
            apiService,
            bootstrapRepository,
            userProfileRepository,
            getUserProfileAction,
            environment,
        )
    }
}
