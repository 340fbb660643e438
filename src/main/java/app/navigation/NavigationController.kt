/*
 * Runs the navigation state machine on a Knot store. The public overrides turn UI and lifecycle
 * calls into SplashAction changes, and reduceChange maps each state and change to a new
 * SplashState plus optional NavigationEffects. The store's action performers turn effects back
 * into changes: a timer yields DelayElapsed, and Navigator.resolve yields DetectorSuccess,
 * DetectorError or SplashDelayPassed. Every new state is written to SavedStateHandle and read back
 * at construction. Destination effects reach the attached processor on the main thread, and the
 * splash only starts after dispatchAction has attached a processor and sent Reset.
 */
package app.navigation

import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.kotlin.plusAssign
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import app.deeplink.DeepLinkParser
import destination.DefaultDestination
import app.destination.Destination
import app.destination.MessageCenterDestination
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import logging.LogLevel
import logging.Logger
import app.marketing.SettingsSource
import splash.NavigationEffect
import app.splash.model.SplashAction
import app.splash.model.SplashState
import app.splash.model.Item
import app.feature.observeFlow
import app.feature.attachStoreLogging
import app.navigation2.Navigator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import de.halfbit.knot3.knot
import de.halfbit.knot3.Effect

class NavigationController(
    private val detectWorkflow: Navigator,
    private val appLinkParser: DeepLinkParser,
    private val messageCenterStreamer: SettingsSource,
    private val savedStateHandle: SavedStateHandle,
    private val mainHandler: Handler = Handler(Looper.getMainLooper()),
    private val isMainThread: () -> Boolean = { Thread.currentThread() == Looper.getMainLooper().thread },
    private val delayScheduler: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation(),
    private val delaySeconds: Long = 2L,
    private val initialState: SplashState = SplashState.Splashing(),
) : ScreenActivity() {
    // Holds the processor passed to dispatchAction. Commands from Destination effects go through
    // it, and stopDetection attaches null to it.
    private val navigationProcessor = FlowBuilder(isMainThread)

    // Property initializers run in order, so the store is built eagerly here after
    // navigationProcessor, and uiState below must stay after it. Adding the store to the inherited
    // disposables ties its lifetime to them.
    private val store = knot<SplashState, SplashAction, NavigationEffect> { configureNavigation(this) }
        .also { disposables.plusAssign(it) }

    // Exposes only the connectivity-error flag. distinctUntilChanged means observers see
    // transitions, not every state change.
    private val uiState: Observable<Boolean> = store.state
        .map { it.isWorkflowConnectivityError }
        .distinctUntilChanged()

    override val state: Observable<Boolean> get() = uiState

    private fun configureNavigation(builder: de.halfbit.knot3.KnotBuilder<SplashState, SplashAction, NavigationEffect>) {
        with(builder) {
            attachStoreLogging("Navigation")

            // The initial state comes from the saved handle when one exists, so a recreated screen
            // resumes where it left off instead of splashing again.
            state { restoreState(this) }

            events {
                // Each destination from the message center enters the store as a DetectWorkflow
                // change, the same path a deep link takes.
                observeFlow { createEventFlow() }
            }

            changes {
                reduce { change: SplashAction -> reduceChange(this@changes, this, change) }
            }

            actions {
                perform(NavigationEffect.Navigate::class.java) {
                    // Each Navigate effect starts its own timer, and after delaySeconds the timer
                    // emits DelayElapsed.
                    flatMapSingle { performDelayed(it) }
                }
                // Delay effects run detection through the flow performer, bridged to the store's
                // observable API by PerformAdapter.
                perform(NavigationEffect.Delay::class.java, PerformAdapter(::performFlow))
                watch(NavigationEffect.Destination::class.java) { effect: NavigationEffect.Destination ->
                    dispatchAction(effect)
                }
                // Action items are turned into Destination effects and sent through the same
                // main-thread dispatch.
                watch(Item.ActionItem::class.java) { item -> dispatchAction(NavigationEffect.Destination(item.action.command)) }
            }
        }
    }

    private fun restoreState(state: de.halfbit.knot3.StateBuilder<SplashState>) {
        val restoredState = savedStateHandle.get<SplashState>(NAVIGATION_STATE_KEY) ?: initialState

        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(state, "Navigation starting with state: $restoredState", null)
        }

        state.initial = restoredState
        // Every state the store emits is persisted, so the saved copy always matches the latest
        // reduced state.
        state.watchAll { saved: SplashState -> saveState(state, saved) }
    }

    private fun saveState(builder: de.halfbit.knot3.StateBuilder<SplashState>, state: SplashState) {
        savedStateHandle[NAVIGATION_STATE_KEY] = state

        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(builder, "Saving Navigation State: $state", null)
        }
    }

    // Completes or fails only when the settings source's flow does.
    private fun createEventFlow(): Flow<SplashAction> = messageCenterStreamer.messageDestinations()
        .map { SplashAction.DetectWorkflow(MessageCenterDestination.HandleDestination(it)) }

    // The reducer checks that the state is Ready for this change, so calling it during the splash
    // throws IllegalStateException. The same holds for onDestinationCreated, setDestination and
    // both fragment callbacks.
    override fun navigateTo(destination: Destination) =
        store.change.accept(SplashAction.NavigateToDestination(destination))

    override fun navigateReplace(destination: Destination) =
        store.change.accept(SplashAction.ReplaceWithDestination(destination))

    override fun navigateUp() = store.change.accept(SplashAction.NavigateBack)

    override fun onDestinationCreated(destination: Destination) =
        store.change.accept(SplashAction.StartWorkflow(destination))

    override fun setDestination(destination: Destination) =
        store.change.accept(SplashAction.ReplaceAllWorkflows(destination))

    override fun onFragmentAttached(fragment: Fragment) = store.change.accept(SplashAction.NavigateToFragment(fragment))

    override fun onFragmentDetached(fragment: Fragment) = store.change.accept(SplashAction.FragmentDetached(fragment))

    // Blocks the caller until the store emits a state, then reports true only while splashing
    // without a connectivity error.
    override fun isDetecting(): Boolean =
        store.state.firstOrError().blockingGet().let { it is SplashState.Splashing && !it.isWorkflowConnectivityError }

    override fun handleIntent(intent: Intent) {
        viewModelScope.launch {
            // A null parse result is dropped, so intents that are not deep links change nothing.
            appLinkParser.parse(intent)?.also { store.change.accept(SplashAction.DetectWorkflow(it)) }
        }
    }

    // Clears any connectivity error and emits Delay, which re-runs detection. It works in both
    // Splashing and Ready.
    override fun startDetection(): Unit = store.change.accept(SplashAction.SplashDelayPassed)

    override fun stopDetection() = navigationProcessor.attach(null)

    override fun clearStack() = store.change.accept(SplashAction.FinishWorkflow)

    // The processor is attached and flushed before Reset is sent, so any Destination effects
    // produced by the reset find a processor in place.
    override fun dispatchAction(navigationProcessor: NavigationProcessor) {
        this.navigationProcessor.attach(navigationProcessor)
        this.navigationProcessor.flush()

        store.change.accept(SplashAction.Reset)
    }

    private fun reduceChange(
        changes: de.halfbit.knot3.KnotBuilder.ChangesBuilder<SplashState, SplashAction, NavigationEffect>,
        state: SplashState,
        change: SplashAction,
    ): de.halfbit.knot3.Effect<SplashState, NavigationEffect> = when (change) {
        // Only the first Reset in a Splashing state starts the splash. It sets isStarted, which is
        // saved, so a repeated or restored Reset does not start a second timer or detection.
        SplashAction.Reset -> if (state is SplashState.Splashing && !state.isStarted) {
            changes.only(state.copy(isStarted = true)) + NavigationEffect.Navigate + NavigationEffect.Delay
        } else {
            changes.only(state)
        }
        // Navigation waits for both the timer and detection. With delaySeconds = 2 and detection
        // done at 0.5 s, the destination is stored and navigation starts at 2 s. With detection
        // done at 3 s, this branch marks the delay passed at 2 s, and DetectorSuccess starts
        // navigation at 3 s.
        SplashAction.DelayElapsed -> when (state) {
            is SplashState.Splashing -> state.startDestination.let { startDestination ->
                if (startDestination == null) {
                    changes.only(state.copy(isSplashDelayPassed = true))
                } else {
                    startNavigation(startDestination, state.intentDestination)
                }
            }
            else -> throw de.halfbit.knot3.UnexpectedChangeException(state, change)
        }
        // Only the flag changes here, and no effect is emitted. Detection resumes on the next
        // SplashDelayPassed, for example from startDetection.
        SplashAction.DetectorError -> when (state) {
            is SplashState.Splashing -> changes.only(state.copy(isWorkflowConnectivityError = true))
            is SplashState.Ready -> changes.only(state.copy(isWorkflowConnectivityError = true))
        }
        SplashAction.SplashDelayPassed -> when (state) {
            is SplashState.Splashing ->
                Effect.WithAction(state.copy(isWorkflowConnectivityError = false), NavigationEffect.Delay)
            is SplashState.Ready ->
                Effect.WithAction(state.copy(isWorkflowConnectivityError = false), NavigationEffect.Delay)
        }
        is SplashAction.DetectorSuccess -> when (state) {
            is SplashState.Splashing -> {
                // Detection without a result falls back to the default destination.
                val destination = change.destination ?: DefaultDestination()
                // The timer has not fired yet, so the result is parked in startDestination for
                // DelayElapsed to pick up.
                if (!state.isSplashDelayPassed) {
                    changes.only(state.copy(startDestination = destination))
                } else {
                    startNavigation(destination, state.intentDestination)
                }
            }
            is SplashState.Ready -> {
                val destination = change.destination
                when {
                    // An empty detection result in Ready: the finished workflows (the start's steps) are
                    // done, and the stack resets to the default destination.
                    destination == null -> resetTo(state, DefaultDestination())
                    // A root-workflow result replaces the stack. Any other result is pushed on top
                    // of the existing workflows.
                    change.rootWorkflow -> resetTo(state, destination)
                    else -> Effect.WithAction(
                        state.copy(workflows = pushWorkflow(state.workflows, destination)),
                        newWorkflowEffect(destination)
                    )
                }
            }
        }
        is SplashAction.ReplaceAllWorkflows -> {
            // check throws IllegalStateException in Splashing. Callers must only send this change
            // once the state is Ready, and the same precondition applies to the other check calls
            // below.
            check(state is SplashState.Ready) { "Unexpected $change in $state" }
            Effect.WithAction(
                state.copy(workflows = replaceWorkflows(state.workflows, change.destination)),
                replaceAllEffect(change.destination)
            )
        }
        SplashAction.FinishWorkflow -> when (state) {
            is SplashState.Splashing -> changes.only(state)
            is SplashState.Ready -> {
                // Ending a workflow first runs a destination parked by DetectWorkflow. With none
                // parked, it emits Delay so that detection decides what comes next.
                val pendingDestination = state.pendingDestination
                if (pendingDestination == null) {
                    Effect.WithAction(state, NavigationEffect.Delay)
                } else {
                    Effect.WithAction(
                        state.copy(
                            workflows = pushWorkflow(state.workflows, pendingDestination),
                            pendingDestination = null
                        ),
                        pendingEffect(pendingDestination)
                    )
                }
            }
        }
        SplashAction.TrimWorkflows -> {
            check(state is SplashState.Ready) { "Unexpected $change in $state" }
            changes.only(state.copy(workflows = trimWorkflows(state.workflows)))
        }
        is SplashAction.StartWorkflow -> {
            check(state is SplashState.Ready) { "Unexpected $change in $state" }
            // The current screen is recorded by the destination's class name, and the same applies
            // to fragments below.
            val name = change.destination.javaClass.name
            Effect.WithAction(
                state.copy(workflows = withCurrentScreen(state.workflows, name)),
                destinationCreatedEffect(change.destination)
            )
        }
        is SplashAction.NavigateToFragment -> {
            check(state is SplashState.Ready) { "Unexpected $change in $state" }
            val name = change.fragment.javaClass.name
            Effect.WithAction(
                state.copy(workflows = withCurrentScreen(state.workflows, name)),
                fragmentAttachedEffect(change.fragment)
            )
        }
        is SplashAction.FragmentDetached -> {
            check(state is SplashState.Ready) { "Unexpected $change in $state" }
            Effect.WithAction(state, fragmentDetachedEffect(change.fragment))
        }
        is SplashAction.NavigateToDestination -> {
            check(state is SplashState.Ready) { "Unexpected $change in $state" }
            Effect.WithAction(state, navigateToEffect(change.destination))
        }
        is SplashAction.ReplaceWithDestination -> when (state) {
            is SplashState.Splashing -> Effect.WithAction(
                state.copy(startDestination = change.destination),
                if (state.isSplashDelayPassed) NavigationEffect.Delay else null
            )
            is SplashState.Ready -> resetTo(state, change.destination)
        }
        // A workflow with one screen left is popped as a whole when another workflow remains;
        // otherwise the processor is told to exit. A workflow with several screens drops its last
        // destination and sends Back.
        SplashAction.NavigateBack -> when (state) {
            is SplashState.Splashing -> Effect.WithAction(state, processorEffect(NavigationProcessor.Command.Exit))
            is SplashState.Ready -> if (currentWorkflow(state.workflows).screenNames.size == 1) {
                if (state.workflows.size > 1) {
                    popWorkflow(state)
                } else {
                    Effect.WithAction(state, processorEffect(NavigationProcessor.Command.Exit))
                }
            } else {
                Effect.WithAction(
                    state.copy(workflows = popDestination(state.workflows)),
                    processorEffect(NavigationProcessor.Command.Back)
                )
            }
        }
        is SplashAction.DetectWorkflow -> when (state) {
            is SplashState.Splashing -> changes.only(state.copy(intentDestination = change.destination))
            is SplashState.Ready ->
                if (priorityOf(currentWorkflow(state.workflows).destination) > priorityOf(change.destination)) {
                    changes.only(state.copy(pendingDestination = change.destination))
                } else {
                    resetTo(state, change.destination)
                }
        }
    }

    // The effect value is ignored, and only the timer matters. The timer runs on delayScheduler,
    // which defaults to the computation scheduler.
    private fun performDelayed(it: NavigationEffect.Navigate) =
        Single.timer(delaySeconds, TimeUnit.SECONDS, delayScheduler)
            .map<SplashAction> { SplashAction.DelayElapsed }

    private fun performFlow(flowPerform: Flow<NavigationEffect.Delay>): Flow<SplashAction> =
        flowPerform.mapLatest {
            when (val navResult = detectWorkflow.resolve()) {
                is Navigator.NavigationResult.Success ->
                    SplashAction.DetectorSuccess(navResult.destination, navResult.isRootWorkflow)
                Navigator.NavigationResult.ConnectivityFailure -> SplashAction.DetectorError
                // A Retry result waits delaySeconds, then feeds SplashDelayPassed back into the store,
                // which clears the connectivity flag and emits another Delay, starting detection again.
                Navigator.NavigationResult.GenericFailure -> {
                    // Waits delaySeconds, then returns SplashDelayPassed. That change clears the
                    // error flag and emits Delay again, so this result loops back into detection.
                    delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                    SplashAction.SplashDelayPassed
                }
            }
        }

    private fun dispatchAction(it: NavigationEffect.Destination) {
        when {
            // Commands always run on the main thread: immediately when already on it, otherwise
            // posted to the main looper's handler.
            isMainThread() -> navigationProcessor.navigate(it.command)
            else           -> mainHandler.post { navigationProcessor.navigate(it.command) }
        }
    }

    // Runs a flow-based performer on the observable stream the store works with.
    class PerformAdapter(
        private val function: (Flow<NavigationEffect.Delay>) -> Flow<SplashAction>,
    ) : (Observable<NavigationEffect.Delay>) -> Observable<SplashAction> {
        /**
         * Unconfined runs the collected flow on whichever thread the upstream emits.
         */
        override fun invoke(performer: Observable<NavigationEffect.Delay>): Observable<SplashAction> =
            function(performer.asFlow()).asObservable(Dispatchers.Unconfined)
    }

    companion object {
        /**
         * Key under which the current SplashState is saved and restored in SavedStateHandle.
         */
        private const val NAVIGATION_STATE_KEY = "navigation_state"
    }
}
