/*
 * A state machine built with the knot library drives a marketing SDK through launch, configuration
 * loading, enabling and disabling, and reports the outcome as a data-collection status. Calls from
 * the DataCollectionController interface and from the login and logout listeners become events.
 * The reducer combines each event with the current state to produce a new state and at most one
 * action. Tool actions run as RxJava Singles on the IO dispatcher and send a follow-up event back
 * into the same reducer. Token and message actions reach the Firebase actions only when the state
 * is Enabled. start() has to come first, because many events arriving in the Start state go to
 * unexpected(event).
 */
package app.marketing

import app.feature.attachStoreLogging
import app.service.loader.FirebaseMarketingMessageAction
import app.service.loader.NewFirebaseTokenAction
import com.google.firebase.messaging.RemoteMessage
import de.halfbit.knot3.knot
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.rxSingle
import logging.LogLevel
import logging.Logger
import marketing.DeInitializeMarketingAction
import marketing.InitializeMarketingAction
import marketing.MarketingConfigurationSource
import marketing.MarketingMigration

/**
 * Each interface method only pushes an event into the store. initState lets the machine begin
 * somewhere other than Start. The two Firebase actions are read only inside the store's watch
 * blocks, so they stay constructor parameters instead of becoming properties.
 */
class MarketingViewModel(
    private val startMarketingToolAction: MarketingMigration,
    private val getMarketingConfiguration: MarketingConfigurationSource,
    private val initializeMarketingAction: InitializeMarketingAction,
    private val deInitializeMarketingAction: DeInitializeMarketingAction,
    newFirebaseTokenAction: NewFirebaseTokenAction,
    firebaseMarketingMessageReceivedAction: FirebaseMarketingMessageAction,
    initState: MarketingState = MarketingState.Start,
    loginListener: MarketingLoginListener,
    logoutListener: MarketingLogoutListener,
) : DataCollectionController {

    /**
     * This block runs before store is assigned, because Kotlin runs init blocks and property
     * initializers in declaration order. The lambdas read store only when invoked, so a listener
     * must not fire its action from inside setAction.
     */
    init {
        loginListener.setAction { dispatchLogin() }
        logoutListener.setAction { dispatchLogout() }
    }

    private val store = knot<MarketingState, MarketingEvent, MarketingAction> {

        // Log
        attachStoreLogging("Marketing")

        // Initial state
        state { initial = initState }

        // Reduce new state from events
        changes {
            // Inside reduce, this is the current state. The result is either a state alone via
            // .only or a state joined to one action via +. A returned action is then picked up by
            // the perform or watch blocks below.
            reduce { event ->

                when (event) {
                    // MarketingEvent.NewToken and MarketingEvent.MessageReceived are messages coming from firebase.
                    // They should not affect our marketing tool state, they are just forwarded to the firebase manager.
                    // So only if we are in the enabled state we should do something with them
                    // ======================================================================================
                    is MarketingEvent.NewToken -> {
                        // Data objects compare by type, so this is true only in Enabled. In every
                        // other state, Enabling included, the token is dropped rather than kept
                        // for later.
                        if (this == MarketingState.Enabled) {
                            this + MarketingAction.NewToken(event.token)
                        } else {
                            this.only
                        }
                    }

                    is MarketingEvent.MessageReceived -> {
                        if (this == MarketingState.Enabled) {
                            this + MarketingAction.MessageReceived(event.message)
                        } else {
                            this.only
                        }
                    }

                    // Flow of marketing tool starts here
                    // ======================================================================================
                    MarketingEvent.Start -> when (this) {
                        // The state stays Start while the tool launches. A second Start event
                        // arriving before StartToolDone issues the action again, and
                        // switchMapSingle then drops the first launch.
                        MarketingState.Start -> this + MarketingAction.ToolAction.Start
                        else -> unexpected(event)
                    }

                    // Handle errors from the Start action
                    // ======================================================================================
                    MarketingEvent.Start.Failed -> when (this) {
                        MarketingState.Start -> MarketingState.Error.only
                        else -> unexpected(event)
                    }

                    // After launching Airship the behavior depends on user authorization: If the user has
                    // already approved marketing collection we enable the tool, otherwise we disable it.
                    // ======================================================================================
                    StartToolDone -> when (this) {
                        // The configuration is loaded with userAllowed null, so the consent stored
                        // in the loaded data decides the outcome.
                        MarketingState.Start -> MarketingState.LoadingConfiguration() +
                            MarketingAction.ToolAction.LoadConfiguration
                        else -> unexpected(event)
                    }

                    is ConfigurationLoaded -> when (this) {
                        is MarketingState.LoadingConfiguration -> {
                            // A choice made while loading, held in userAllowed, wins over the
                            // loaded value. For example, LoadingConfiguration(false) with a stored
                            // userAllowedMarketing of true gives false and ends in Disabled.
                            val isUserAllowedMarketing = userAllowed ?: event.marketingConfiguration.data?.userAllowedMarketing
                            val airshipNamedUserId = event.marketingConfiguration.data?.airshipNamedUserId
                            val data = event.marketingConfiguration.data
                            // Branches are tried in order: the SDK switch, missing data, the
                            // feature switch, then consent with the named user. For example,
                            // sdkEnabled true, featureEnabled true, consent true and id "u1" give
                            // Enabling plus Enable("u1"). The same input with a null id logs an
                            // error and gives Disabled.
                            when {
                                !event.marketingConfiguration.sdkEnabled -> MarketingState.SdkDisabled.only
                                data == null -> MarketingState.Disabled.only
                                !data.featureEnabled -> MarketingState.SdkDisabled.only
                                isUserAllowedMarketing == true && airshipNamedUserId != null ->
                                    MarketingState.Enabling +
                                        MarketingAction.ToolAction.Enable(airshipNamedUserId)
                                isUserAllowedMarketing == true && airshipNamedUserId == null -> {
                                    if (Logger.isLoggable(LogLevel.ERROR)) {
                                        Logger.error(this, "User has allowed marketing, but no airship named user is set", null)
                                    }
                                    MarketingState.Disabled.only
                                }
                                else -> MarketingState.Disabled.only
                            }
                        }
                        else -> unexpected(event)
                    }

                    // A failed load lands in Error. From Error, an Enable, Disable, Login or
                    // Logout request starts loading again.
                    ConfigurationFailed -> when (this) {
                        is MarketingState.LoadingConfiguration -> MarketingState.Error.only
                        else -> unexpected(event)
                    }

                    // A login reloads configuration in every state except SdkDisabled and an
                    // ongoing load, so a new session's stored consent and named user are read
                    // again.
                    LoginRequest -> {
                        if (this == MarketingState.SdkDisabled || this is MarketingState.LoadingConfiguration) {
                            this.only
                        } else {
                            MarketingState.LoadingConfiguration() + MarketingAction.ToolAction.LoadConfiguration
                        }
                    }

                    // Once an enabling of marketing is done, we set the state to enabled mode
                    // ===========================================================================
                    InitializeDone -> when (this) {
                        MarketingState.Enabling -> MarketingState.Enabled.only
                        else -> unexpected(event)
                    }

                    // What happens, if the enable event fails?
                    // ===========================================================================
                    InitializeFailed -> when (this) {
                        MarketingState.Enabling -> MarketingState.Error.only
                        else -> unexpected(event)
                    }

                    // How to behave when the user wants to enable the marketing tool?
                    // ===========================================================================
                    EnableRequest -> when (this) {

                        MarketingState.Start -> unexpected(event)

                        is MarketingState.LoadingConfiguration -> copyWithUserAllowed(true).only

                        // If for some reason we are enabled already or in the process of
                        // enabling we report success
                        MarketingState.Enabled -> this.only
                        MarketingState.Enabling -> this.only

                        // Otherwise, for all other states we have to actually enable the tool.
                        MarketingState.Disabled -> MarketingState.LoadingConfiguration(true) +
                            MarketingAction.ToolAction.LoadConfiguration

                        // Leaving Disabling here makes switchMapSingle drop the pending Disable,
                        // so its DeinitializeDone or DisablePerformed never reaches the reducer.
                        // The reload with true then decides the state.
                        MarketingState.Disabling -> MarketingState.LoadingConfiguration(true) +
                            MarketingAction.ToolAction.LoadConfiguration

                        MarketingState.SdkDisabled -> this.only

                        // After an error, the user can retry
                        MarketingState.Error -> MarketingState.LoadingConfiguration(true) +
                            MarketingAction.ToolAction.LoadConfiguration
                    }

                    // Handle what happens, if the disable event is triggered
                    // ===========================================================================
                    DisableRequest -> when (this) {

                        MarketingState.Start -> unexpected(event)

                        // user wants to disable before configuration is loaded
                        is MarketingState.LoadingConfiguration -> copyWithUserAllowed(false).only

                        // Disable is also issued from Enabling. switchMapSingle then drops the
                        // pending Enable before its InitializeDone or InitializeFailed can arrive.
                        MarketingState.Enabled -> MarketingState.Disabling + MarketingAction.ToolAction.Disable
                        MarketingState.Enabling -> MarketingState.Disabling + MarketingAction.ToolAction.Disable

                        // If the tool is already disabled or the user wants to disable while the tool is
                        // in the process of being disabled, we report success
                        MarketingState.Disabling -> this.only
                        MarketingState.Disabled -> this.only
                        MarketingState.SdkDisabled -> this.only

                        // After an error, the user can try to disable again
                        MarketingState.Error -> MarketingState.LoadingConfiguration(false) +
                            MarketingAction.ToolAction.LoadConfiguration
                    }

                    // Once deinitializing is done, we set the state accordingly
                    // ===========================================================================
                    DeinitializeDone -> when (this) {
                        MarketingState.Disabling -> MarketingState.Disabled.only
                        else -> unexpected(event)
                    }

                    // What happens, if the disable event fails?
                    // ===========================================================================
                    DisablePerformed -> when (this) {
                        // DisablePerformed is returned by deinitializeMarketing when deInitialize
                        // throws. Instead of ending in Disabled, configuration is reloaded with
                        // userAllowed null, so the stored consent decides the state.
                        MarketingState.Disabling -> MarketingState.LoadingConfiguration() +
                            MarketingAction.ToolAction.LoadConfiguration
                        else -> unexpected(event)
                    }

                    // Logout is handled exactly like DisableRequest, branch for branch.
                    LogoutRequest -> when (this) {
                        MarketingState.Start -> unexpected(event)

                        // If we're enabled or enabling, disable
                        MarketingState.Enabled -> MarketingState.Disabling + MarketingAction.ToolAction.Disable
                        MarketingState.Enabling -> MarketingState.Disabling + MarketingAction.ToolAction.Disable

                        // If we're disabled, disabling, or sdk disabled no-op
                        MarketingState.Disabled -> this.only
                        MarketingState.Disabling -> this.only
                        MarketingState.SdkDisabled -> this.only

                        is MarketingState.LoadingConfiguration -> copyWithUserAllowed(false).only

                        MarketingState.Error -> MarketingState.LoadingConfiguration(false) +
                            MarketingAction.ToolAction.LoadConfiguration
                    }
                }
            }
        }

        // Bind actions
        actions {
            // switchMapSingle subscribes to the Single for the newest ToolAction and disposes the
            // one still running, so only the latest tool operation feeds its event back. Each
            // Single turns its own error into an event, so a failure does not end this stream.
            perform<MarketingAction.ToolAction> {
                // An exhaustive when maps every ToolAction to the operation that performs it
                switchMapSingle { action ->
                    when (action) {
                        MarketingAction.ToolAction.Start -> startMarketingTool()
                        is MarketingAction.ToolAction.Enable -> enableMarketing(action)
                        MarketingAction.ToolAction.Disable -> deinitializeMarketing()
                        MarketingAction.ToolAction.LoadConfiguration -> loadConfiguration()
                    }
                }
            }

            // watch runs a side effect and produces no event. The reducer emits these two actions
            // only in Enabled.
            watch<MarketingAction.NewToken> { newFirebaseTokenAction.onNewToken(it.token) }

            watch<MarketingAction.MessageReceived> { firebaseMarketingMessageReceivedAction.onMessage(it.message) }
        }
    }

    private val state = store.state

    /**
     * The states collapse to three statuses. For example, Disabled, Enabling, Error and
     * LoadingConfiguration all map to USER_DISABLED. distinctUntilChanged keeps a sequence such as
     * Disabled, LoadingConfiguration, Disabled from emitting USER_DISABLED again.
     */
    private val status: Flow<DataCollectionController.DataCollectionState>
        = store.state.asFlow()
        .map {
            when (it) {
                MarketingState.SdkDisabled -> DataCollectionController.DataCollectionState.SDK_DISABLED
                MarketingState.Enabled -> DataCollectionController.DataCollectionState.USER_ENABLED
                else -> DataCollectionController.DataCollectionState.USER_DISABLED
            }
        }
        .distinctUntilChanged()

    override fun getStatus(): Flow<DataCollectionController.DataCollectionState> = status

    /**
     * Any error thrown by the launch is logged and turned into Start.Failed, which moves Start to
     * Error.
     */
    private fun startMarketingTool(): Single<MarketingEvent> =
        rxSingle<MarketingEvent>(Dispatchers.IO) {
            startMarketingToolAction.startMarketingTool()
            StartToolDone
        }
            .doOnError { error ->
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Failed to launch Airship!", error)
                }
            }
            .onErrorReturnItem(MarketingEvent.Start.Failed)

    /**
     * Whatever the source returns is wrapped unexamined; the reducer does all the interpretation.
     * A thrown error becomes ConfigurationFailed, which takes LoadingConfiguration to Error.
     */
    private fun loadConfiguration(): Single<MarketingEvent> =
        rxSingle<MarketingEvent>(Dispatchers.IO) {
            val marketingConfiguration = getMarketingConfiguration.loadConfiguration()
            ConfigurationLoaded(marketingConfiguration)
        }
        .doOnError { error ->
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.error(this, "Failed to get marketing configuration", error)
            }
        }
        .onErrorReturnItem(ConfigurationFailed)

    /**
     * The reducer built Enable only after checking the named user id was non-null, so the id is
     * passed straight through.
     */
    private fun enableMarketing(enableAction: MarketingAction.ToolAction.Enable): Single<MarketingEvent> =
        rxSingle<MarketingEvent>(Dispatchers.IO) {
            val namedUserId = enableAction.airshipNamedUserId
            initializeMarketingAction.initialize(namedUserId)
            InitializeDone
        }
            .doOnError { error ->
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Failed to initialize marketing", error)
                }
            }
            .onErrorReturnItem(InitializeFailed)

    /**
     * A failed deinitialize yields DisablePerformed rather than Error, so the machine reloads
     * configuration from Disabling instead of stopping.
     */
    private fun deinitializeMarketing(): Single<MarketingEvent>
            = rxSingle<MarketingEvent>(Dispatchers.IO)
    {
        deInitializeMarketingAction.deInitialize()
        DeinitializeDone
    }
        .doOnError { error ->
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.error(this, "Failed to deinitialize marketing", error)
            }
        }.onErrorReturnItem(DisablePerformed)

    /**
     * This is the logout listener's action registered in init.
     */
    private fun dispatchLogout() {
        store.change.accept(LogoutRequest)
    }

    /**
     * This is the login listener's action. In most states it makes the store reload configuration.
     */
    private fun dispatchLogin() {
        store.change.accept(LoginRequest)
    }

    /**
     * This sends the first event of the flow, which only the Start state handles without going to
     * unexpected.
     */
    override fun start() {
        store.change.accept(MarketingEvent.Start)
    }

    /**
     * The message is forwarded to the Firebase action only if the state is Enabled when the event
     * is reduced; otherwise it is dropped.
     */
    override fun handleRequest(message: RemoteMessage) {
        store.change.accept(MarketingEvent.MessageReceived(message))
    }

    override fun stop() {
        store.change.accept(EnableRequest)
    }

    override fun reset() {
        store.change.accept(DisableRequest)
    }

    /**
     * Like messages, the token reaches newFirebaseTokenAction only while the state is Enabled.
     */
    override fun setToken(token: String) {
        store.change.accept(MarketingEvent.NewToken(token))
    }

    /**
     * Start is the default initial state. Enabling and Disabling mean a tool action is in flight.
     * Error is left through Enable, Disable, Login or Logout requests, and each of them reloads
     * configuration.
     */
    sealed class MarketingState {

        data object Start : MarketingState()

        data object Enabling : MarketingState()

        data object Enabled : MarketingState()

        data object Disabled : MarketingState()

        data object Disabling : MarketingState()

        data object Error : MarketingState()

        /**
         * userAllowed carries the choice made before or during loading. Null defers to the stored
         * consent; true or false overrides it when ConfigurationLoaded is reduced.
         */
        data class LoadingConfiguration(val userAllowed: Boolean? = null)
            : MarketingState() {
            /**
             * This builds a fresh instance holding only the new value. Because userAllowed is the
             * only field, it matches copy(userAllowed = newUserAllowed).
             */
            fun copyWithUserAllowed(newUserAllowed: Boolean?): LoadingConfiguration {
                return LoadingConfiguration(newUserAllowed)
            }
        }

        data object SdkDisabled : MarketingState()
    }

    /**
     * Being internal lets the private top-level events at the end of the file extend this class.
     * The ones declared here are those sent by the public methods.
     */
    internal sealed class MarketingEvent {

        data object Start : MarketingEvent() {
            data object Failed : MarketingEvent()
        }

        data class NewToken(val token: String) : MarketingEvent()

        data class MessageReceived(val message: RemoteMessage) : MarketingEvent()
    }

    /**
     * Actions never leave the class. ToolActions are performed and mapped back to events, while
     * NewToken and MessageReceived are only watched.
     */
    private sealed class MarketingAction {

        sealed class ToolAction : MarketingAction() {

            data object Start : ToolAction()

            /**
             * This holds the named user id, which the reducer has already checked to be non-null.
             */
            data class Enable(val airshipNamedUserId: String) : ToolAction()

            data object Disable : ToolAction()

            data object LoadConfiguration : ToolAction()
        }

        data class NewToken(val token: String) : MarketingAction()

        data class MessageReceived(val message: RemoteMessage) : MarketingAction()
    }
}

// The events that the tool's actions, the user's requests and the session's log-in and log-out feed back.
private data object StartToolDone : MarketingViewModel.MarketingEvent()

/**
 * This holds the raw configuration. sdkEnabled, data and its flags are examined only in the
 * reducer.
 */
private data class ConfigurationLoaded(
    val marketingConfiguration: MarketingConfigurationSource.Configuration,
) : MarketingViewModel.MarketingEvent()

private data object ConfigurationFailed : MarketingViewModel.MarketingEvent()

private data object LoginRequest : MarketingViewModel.MarketingEvent()

private data object LogoutRequest : MarketingViewModel.MarketingEvent()

private data object InitializeDone : MarketingViewModel.MarketingEvent()

private data object InitializeFailed : MarketingViewModel.MarketingEvent()

private data object EnableRequest : MarketingViewModel.MarketingEvent()

private data object DisableRequest : MarketingViewModel.MarketingEvent()

/**
 * Emitted only after deInitialize returns normally; it takes Disabling to Disabled.
 */
private data object DeinitializeDone : MarketingViewModel.MarketingEvent()

/**
 * Emitted by deinitializeMarketing only when deInitialize throws.
 */
private data object DisablePerformed : MarketingViewModel.MarketingEvent()
