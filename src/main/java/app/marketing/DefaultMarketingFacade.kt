package app.marketing

import android.app.Application
import app.api.ApiService
import app.bootstrap.BootstrapRepository
import app.connectivity.ActionOutcome
import app.environment.Environment
import app.user.GetUserProfileAction
import app.userprofile.UserProfileRepository
import marketing.AccountSource
import marketing.ApiMarketingFactory
import marketing.CheckoutOptions
import marketing.ConfigurationSourceFactory
import marketing.DeInitializeMarketingAction
import marketing.EditProfileMarketing
import marketing.InboxMarketingStreamFactory
import marketing.InitializeMarketingAction
import marketing.MarketingChannelsMigrator
import marketing.MarketingConfigurationSource
import marketing.MarketingConsentStream
import marketing.MarketingFlagsFactory
import marketing.MarketingMigrationFactory
import marketing.MarketingTokenHandler
import marketing.MessageCenterMarketing
import marketing.MessageCenterOptInReader
import marketing.MigratedChannelsFactory
import marketing.MigrationFactory
import marketing.MigratorFactory
import marketing.ProfileMarketing
import marketing.PushMarketingFactory
import marketing.PushOptInReader
import marketing.SetMarketingChannelsForMigratedUser
import marketing.WhiteLabelFeature
import messagecenter.MessageCenterFactory
import messaging2.MessageHandlerFactory
import messaging2.TokenHandlerFactory
import result.Result2

/**
 * The marketing part of the app's component: the marketing tool's adapter, the controller that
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

    private val marketingStartup = MarketingStartup()

    private val marketingAdapter by lazy {
        MessageCenterFactory.create(application, marketingStartup, null, environment)
    }

    val loginListener = MarketingLoginListener()

    val logoutListener = MarketingLogoutListener()

    /** The controller of the marketing tool (enabled only with the user's consent). */
    val marketingManager: DataCollectionController by lazy {
        MarketingViewModel(
            MarketingMigrationFactory().createMarketingMigration(marketingAdapter),
            marketingConfiguration,
            initializeAction,
            deInitializeAction,
            TokenHandlerFactory().create(application),
            MessageHandlerFactory().create(application),
            loginListener = loginListener,
            logoutListener = logoutListener,
        )
    }

    val appStartListener: MarketingAppStartListener by lazy { MarketingAppStartListener(marketingManager) }

    override val settingsSource: SettingsSource get() = marketingStartup

    override val deInitializeAction: DeInitializeMarketingAction by lazy {
        MigrationFactory().createMigration(marketingAdapter)
    }

    override val initializeAction: InitializeMarketingAction by lazy {
        MarketingFlagsFactory().createMarketingFlags(
            marketingAdapter,
            PushOptInReader(userProfileRepository),
            MessageCenterOptInReader(userProfileRepository),
        )
    }

    // Until app.user.EditUserProfileAction (part 3) lands, a channel change answers with a
    // failure and leaves the profile and the tool as they are.
    override val profileMarketing: ProfileMarketing = object : ProfileMarketing {
        override suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome> = ActionOutcome.genericError()
    }

    override val editProfileMarketing: EditProfileMarketing = object : EditProfileMarketing {
        override suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome> = ActionOutcome.genericError()
    }

    override val marketingConfiguration: MarketingConfigurationSource by lazy {
        ConfigurationSourceFactory().createConfigurationSource(
            bootstrapRepository,
            userProfileRepository,
            whiteLabelFeatures,
            SetMarketingChannelsForMigratedUser(editProfileMarketing, profileMarketing),
        )
    }

    override val consentStream: MarketingConsentStream by lazy {
        InboxMarketingStreamFactory().create(marketingAdapter.inbox, marketingManager)
    }

    override val appName: String
        get() = application.applicationInfo.loadLabel(application.packageManager).toString()

    override val tokenListener: MarketingTokenHandler by lazy { MarketingTokenListener(marketingManager) }

    override val channelsMigrator: MarketingChannelsMigrator by lazy { MigratorFactory().createMigrator(marketingAdapter) }

    override val messageCenter: MessageCenterMarketing by lazy { PushMarketingFactory().createPushMarketing(marketingAdapter) }

    override val checkoutOptions: CheckoutOptions by lazy { MigratedChannelsFactory().createMigratedChannels(whiteLabelFeatures) }

    override val accountSource: AccountSource by lazy { ApiMarketingFactory().createApiMarketing(apiService, marketingManager) }
}
