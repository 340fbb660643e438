/*
 * Assembles the marketing objects behind MarketingFacade from the application, API service,
 * repositories and environment, leaving construction to MarketingModule and single-purpose
 * factories. Many of the objects are built on one shared in-memory adapter, and the two
 * profile-editing objects share one profile editor. Only the module, the startup source, the two
 * listeners and the manager are built eagerly; the rest are lazy or plain getters. Property
 * initializers run in declaration order, so the manager's initializer runs last.
 */
package app.marketing

import android.app.Application
import app.api.ApiService
import app.bootstrap.BootstrapRepository
import app.environment.Environment
import api.user.UserUpdater
import app.user.EditUserProfileAction
import app.user.GetUserProfileAction
import app.user.ProfileEditor
import app.userprofile.UserProfileRepository
import marketing.AccountSource
import marketing.ApiMarketingFactory
import marketing.CheckoutOptions
import marketing.ConfigurationSourceFactory
import marketing.DeInitializeMarketingAction
import marketing.DeleteMarketingMessagesUseCase
import marketing.MarkMarketingMessageReadUseCase
import marketing.EditProfileMarketing
import marketing.EditProfileMarketingFactory
import marketing.InboxMarketingStreamFactory
import marketing.InitializeMarketingAction
import marketing.MarketingChannelsMigrator
import marketing.MarketingConfigurationSource
import marketing.MarketingConsentStream
import marketing.MarketingFlagsFactory
import marketing.MarketingMigrationFactory
import marketing.MarketingTokenHandler
import marketing.MessageCenterMarketing
import marketing.MessageCenterMarketingAdapter
import marketing.MessageCenterMarketingFactory
import marketing.MessageCenterOptInReader
import marketing.MigratedChannelsFactory
import marketing.MigrationFactory
import marketing.MigratorFactory
import marketing.ProfileMarketing
import marketing.ProfileMarketingFactory
import marketing.PushMarketingFactory
import marketing.PushOptInReader
import marketing.SetMarketingChannelsForMigratedUser
import marketing.WhiteLabelFeature
import messagecenter.InMemoryMarketingAdapter
import network.interceptor.RefreshListener

/**
 * The marketing part of the app's component, built through [MarketingModule]: the marketing tool's adapter, the controller that
 * switches the tool on only once the user has allowed marketing, and the actions built on them.
 * The controller starts with the app ([appStartListener]) and follows log-in and log-out
 * ([loginListener], [logoutListener]).
 */
internal class DefaultMarketingFacade(
    private val application: Application,
    private val apiService: ApiService,
    private val bootstrapRepository: BootstrapRepository,
    private val userProfileRepository: UserProfileRepository,
    private val getUserProfileAction: GetUserProfileAction,
    private val environment: Environment,
    private val whiteLabelFeatures: Set<WhiteLabelFeature> = setOf(WhiteLabelFeature.Marketing),
) : MarketingFacade {

    private val module = MarketingModule()

    /**
     * One instance serves both the adapter's creation and settingsSource, so settings reads go to
     * the same startup object the tool was created with.
     */
    private val marketingStartup = MarketingStartup()

    /**
     * Though lazy, it is first forced while the object is still being built, by marketingManager's
     * initializer; a module that returns another adapter type makes this cast throw a
     * ClassCastException there.
     */
    private val marketingAdapter by lazy {
        // The marketing module's adapter also holds the tool's inbox.
        module.createMessageCenter(application, marketingStartup, whiteLabelFeatures, environment) as InMemoryMarketingAdapter
    }

    /**
     * Must stay declared above marketingManager: initializers run in order, so moving it below
     * would hand the manager null.
     */
    val loginListener = module.createLoginListener()

    /**
     * Same ordering rule as loginListener.
     */
    val logoutListener = module.createLogoutListener()

    /**
     * Lazy because it needs marketingManager, which is assigned only at the end of construction;
     * forcing it from an earlier initializer would read the manager before it exists.
     */
    val appStartListener: MarketingAppStartListener by lazy { module.createAppStartListener(marketingManager) }

    /**
     * Wraps appStartListener, so the first read also builds that listener.
     */
    override val appStartAction: RefreshListener by lazy { module.provideAppStartAction(appStartListener) }

    /**
     * A getter: each read returns the same startup object.
     */
    override val settingsSource: SettingsSource get() = marketingStartup

    override val deInitializeAction: DeInitializeMarketingAction by lazy {
        MigrationFactory().createMigration(marketingAdapter)
    }

    /**
     * Forced during construction through marketingManager; it reads the push and message-centre
     * opt-ins from the user profile repository.
     */
    override val initializeAction: InitializeMarketingAction by lazy {
        MarketingFlagsFactory().createMarketingFlags(
            marketingAdapter,
            PushOptInReader(userProfileRepository),
            MessageCenterOptInReader(userProfileRepository),
        )
    }

    /**
     * Shared by profileMarketing and editProfileMarketing, so both write profile changes through
     * one updater on the API service.
     */
    private val editUserProfileAction: EditUserProfileAction by lazy { ProfileEditor(UserUpdater(apiService)) }

    override val profileMarketing: ProfileMarketing by lazy {
        ProfileMarketingFactory().createProfileMarketing(marketingAdapter, editUserProfileAction)
    }

    override val editProfileMarketing: EditProfileMarketing by lazy {
        EditProfileMarketingFactory().createEditProfileMarketing(marketingAdapter, editUserProfileAction)
    }

    /**
     * Also forced during construction; through SetMarketingChannelsForMigratedUser it builds
     * editProfileMarketing, profileMarketing and the shared editor as well.
     */
    override val marketingConfiguration: MarketingConfigurationSource by lazy {
        ConfigurationSourceFactory().createConfigurationSource(
            bootstrapRepository,
            userProfileRepository,
            whiteLabelFeatures,
            SetMarketingChannelsForMigratedUser(editProfileMarketing, profileMarketing),
        )
    }

    /**
     * Lazy so that marketingManager exists by the time the stream is built.
     */
    override val consentStream: MarketingConsentStream by lazy {
        InboxMarketingStreamFactory().create(marketingAdapter.inbox, marketingManager)
    }

    /**
     * Reads the app's label from the package manager on every access; nothing is cached.
     */
    override val appName: String
        get() = application.applicationInfo.loadLabel(application.packageManager).toString()

    /**
     * Getters, unlike the lazy members, but the adapter behind them is built once.
     */
    override val inboxMessageDeleter: DeleteMarketingMessagesUseCase get() = marketingAdapter.inboxDeleter

    override val inboxMessageReader: MarkMarketingMessageReadUseCase get() = marketingAdapter.inboxReader

    /**
     * Lazy for the same reason as appStartListener: it needs marketingManager.
     */
    override val tokenListener: MarketingTokenHandler by lazy { module.createTokenListener(marketingManager) }

    override val channelsMigrator: MarketingChannelsMigrator by lazy { MigratorFactory().createMigrator(marketingAdapter) }

    override val messageCenter: MessageCenterMarketing by lazy { PushMarketingFactory().createPushMarketing(marketingAdapter) }

    override val messageCenterEnabled: MessageCenterMarketingAdapter by lazy { MessageCenterMarketingFactory().createMessageCenterMarketing(marketingAdapter) }

    override val checkoutOptions: CheckoutOptions by lazy { MigratedChannelsFactory().createMigratedChannels(whiteLabelFeatures) }

    /**
     * Also needs marketingManager, hence lazy.
     */
    override val accountSource: AccountSource by lazy { ApiMarketingFactory().createApiMarketing(apiService, marketingManager) }

    /**
     * The controller of the marketing tool (enabled only with the user's consent). Built last and
     * at once, so that the log-in and log-out listeners are wired to it before they can fire.
     */
    val marketingManager: DataCollectionController = module.createMarketingManager(
        MarketingMigrationFactory().createMarketingMigration(marketingAdapter),
        marketingConfiguration,
        initializeAction,
        deInitializeAction,
        module.createFirebaseTokenAction(application),
        module.provideFirebaseMessageAction(application),
        loginListener,
        logoutListener,
    )
}
