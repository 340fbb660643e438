/*
 * Builds the marketing object graph. Create methods produce the controller, its listeners and the
 * message center. Provide methods either return a listener unchanged under its network-interceptor
 * interface or look a service up through a loader. The controller takes the login and logout
 * listeners, while the app-start and token listeners wrap the controller. The controller therefore
 * has to exist before those wrappers. Passing the same instances through both create and provide
 * methods keeps every interface backed by one object.
 */
package app.marketing

import android.app.Application
import app.messaging.MessagingListener
import app.environment.Environment
import app.service.loader.ApplicationScopedLoader
import app.service.loader.ApplicationServiceLoader
import app.service.loader.FirebaseMarketingMessageAction
import app.service.loader.NewFirebaseTokenAction
import app.service.loader.InboxMarketingMessagesStreamAction
import app.service.loader.ServiceFinder
import app.marketing2.MarketingAdapter
import messagecenter.MessageCenterFactory
import messagecenter.OnShowMessageCenterListener
import util.IgnoredValueSink
import marketing.DeInitializeMarketingAction
import marketing.InitializeMarketingAction
import marketing.MarketingConfigurationSource
import marketing.MarketingMigration
import marketing.WhiteLabelFeature
import network.interceptor.OriginAwareListener
import network.interceptor.RefreshListener
import network.interceptor.SyncListener

/**
 * The module definition for Marketing Module. Allows getting injected dependencies for the module.
 */
class MarketingModule() {

    /**
     * Creates a new instance of [DataCollectionController]
     */
    fun createMarketingManager(
        startMarketingToolAction: MarketingMigration,
        getMarketingConfiguration: MarketingConfigurationSource,
        initializeMarketingAction: InitializeMarketingAction,
        deInitializeMarketingAction: DeInitializeMarketingAction,
        newFirebaseTokenAction: NewFirebaseTokenAction,
        firebaseMarketingMessageReceivedAction: FirebaseMarketingMessageAction,
        loginListener: MarketingLoginListener,
        logoutListener: MarketingLogoutListener
    ): DataCollectionController {
        // The listeners are passed by name after the positional arguments. The concrete
        // MarketingViewModel is exposed only as DataCollectionController.
        return MarketingViewModel(
            startMarketingToolAction,
            getMarketingConfiguration,
            initializeMarketingAction,
            deInitializeMarketingAction,
            newFirebaseTokenAction,
            firebaseMarketingMessageReceivedAction,
            loginListener = loginListener,
            logoutListener = logoutListener
        )
    }

    /**
     * Creates a new instance of [MarketingAppStartListener]
     */
    fun createAppStartListener(marketingManager: DataCollectionController): MarketingAppStartListener {
        // Each call makes a new wrapper. Passing the controller from createMarketingManager makes
        // refreshes start that same instance.
        return MarketingAppStartListener(marketingManager)
    }

    fun createLoginListener(): MarketingLoginListener {
        // The returned listener has no action yet, so onSync fails until setAction has been called
        // on this instance.
        return MarketingLoginListener()
    }

    fun createLogoutListener(): MarketingLogoutListener {
        // The returned listener has no action yet, so an origin change fails until setAction has
        // been called on this instance.
        return MarketingLogoutListener()
    }

    fun provideAppStartAction(marketingManagerAppStartListener: MarketingAppStartListener): RefreshListener {
        // Returns the argument itself, so the refresh interceptor and the app-start wiring share
        // one object.
        return marketingManagerAppStartListener
    }

    fun provideFirebaseMessageAction(application: Application): FirebaseMarketingMessageAction {
        // The implementation is looked up by ApplicationServiceLoader using the application; which
        // one is returned is up to that loader.
        return ApplicationServiceLoader.load(application)
    }

    fun provideNotificationFactory(): InboxMarketingMessagesStreamAction {
        // Unlike the other lookups here, this one takes no application argument.
        return ServiceFinder.load()
    }

    fun provideLoginAction(marketingManagerLoginListener: MarketingLoginListener): SyncListener {
        // Returns the same instance, so the sync interceptor calls whatever action was set on it.
        return marketingManagerLoginListener
    }

    fun provideLogoutAction(marketingManagerLogoutListener: MarketingLogoutListener): OriginAwareListener {
        // Returns the same instance, so origin changes run whatever action was set on it.
        return marketingManagerLogoutListener
    }

    fun createMessageCenter(
        application: Application,
        onShowMessageCenterListener: OnShowMessageCenterListener,
        whiteLabelFeatures: Set<@JvmSuppressWildcards WhiteLabelFeature>,
        environment: Environment
    ): MarketingAdapter {
        for (feature in whiteLabelFeatures) {
            IgnoredValueSink.consume(feature)
        }
        IgnoredValueSink.consume(null)
        // The third factory argument is always null here. The result is built from the
        // application, the show listener and the environment.
        return MessageCenterFactory.create(application, onShowMessageCenterListener, null, environment)
    }

    fun createTokenListener(marketingManager: DataCollectionController): MessagingListener {
        // Token and message callbacks go straight to the given controller, so it should be the one
        // built by createMarketingManager.
        return MarketingTokenListener(marketingManager)
    }

    /**
     * Provides the [NewFirebaseTokenAction] service.
     */
    fun createFirebaseTokenAction(application: Application): NewFirebaseTokenAction {
        // Uses ApplicationScopedLoader, a different loader from the one that provides the message
        // action.
        return ApplicationScopedLoader.load(application)
    }
}
