/*
 * Runs a message-center screen on a Knot store that holds an InboxUiState. The store is fed by a
 * one-shot check on whether the slide message should be shown, by the marketing consent stream,
 * and by changes that onEvent pushes. The reducer folds every change into one of three states:
 * initial, opted in or opted out. An opt-in request starts an action that calls the opt-in use
 * case and feeds back only failures. The store's Rx state is turned into coroutine flows: state
 * carries mapped view states and effects carries non-null error texts.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.ScreenBase
import errors.ErrorCode
import app.feature.attachStoreLogging
import app.feature.flowPerform
import app.feature.observeFlow
import app.feature.observeSuspend
import di.component.toStateFlow
import app.format.TimeSource as TimeProvider
import app.format.DateFormatter as TimestampFormatter
import text.ref.ErrorMessage
import app.onboarding.InboxAction.OptInToMarketing as OptInToMarketingEvent
import app.onboarding.InboxChange.DemonstrateSlide
import app.onboarding.InboxChange.DeselectAll
import app.onboarding.InboxChange.DeselectMessages
import app.onboarding.InboxChange.MessagesLoaded
import app.onboarding.InboxChange.OptInRequested
import app.onboarding.InboxChange.OptedOut
import app.onboarding.InboxChange.SelectAll
import app.onboarding.InboxChange.SelectMessages
import app.onboarding.InboxUiState.InitialUiState
import app.onboarding.InboxUiState.OptedInUiState
import app.onboarding.InboxUiState.OptedOutUiState
import app.onboarding.SlideDemonstration.NO
import app.onboarding.SlideDemonstration.UNKNOWN
import app.onboarding.SlideDemonstration.YES
import app.onboarding.ViewEvent.DeleteAction
import app.onboarding.ViewEvent.DeselectAllAction
import app.onboarding.ViewEvent.OptInToMarketingAction
import app.onboarding.ViewEvent.RegisterDemonstratedSlideAction
import app.onboarding.ViewEvent.SelectAllAction
import app.onboarding.ViewEvent.SubtitledAction
import app.onboarding.ViewEvent.TitledAction
import app.onboarding.MarketingState.InitialState
import app.onboarding.MarketingState.OptedOutState
import app.onboarding.MarketingState.WithMessagesState
import result.Result2
import app.slide.DoesUserRequireSlideMessageUseCase
import app.slide.RegisterUserDoesNotRequireSlideMessageUseCase
import de.halfbit.knot3.Knot
import de.halfbit.knot3.knot
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import marketing.DeleteMarketingMessagesUseCase
import marketing.OptInToMarketingUseCase
import marketing.MarketingConsentStream as StreamMarketingMessagesUseCase
import marketing.MarketingConsentStream.MarketingConsentState as InboxStatus

/**
 * The stream and slide-check use cases are used only while the store is built, so they are plain
 * constructor parameters; the rest are kept as fields for the actions and onEvent.
 */
class MessageCenterViewModel(
    streamMarketingMessagesAction: StreamMarketingMessagesUseCase,
    shouldDemonstrateSlideMessageAction: DoesUserRequireSlideMessageUseCase,
    private val registerDemonstratedSlideMessageAction: RegisterUserDoesNotRequireSlideMessageUseCase,
    private val deleteMarketingMessagesAction: DeleteMarketingMessagesUseCase,
    private val setMarketingForUserAction: OptInToMarketingUseCase,
    private val timeProvider: TimeProvider,
    private val timeFormatter: TimestampFormatter
) : ScreenBase() {
    /**
     * The single source of truth for the screen; it is added to disposables in init, so it lives
     * as long as this view model.
     */
    private val store: Knot<InboxUiState, InboxChange> =
        knot<InboxUiState, InboxChange, InboxAction> {
            attachStoreLogging("MessageCenter")

            state {
                // The slide flag stays UNKNOWN until the suspend check below returns and its
                // DemonstrateSlide change is reduced.
                initial = InitialUiState(
                    demonstrateSlide = UNKNOWN
                )
            }

            events {
                // Runs the slide check once and wraps its Boolean result in a change; the reducer
                // turns it into YES or NO.
                observeSuspend {
                    DemonstrateSlide(
                        shouldDemonstrateSlideMessageAction.execute()
                    )
                }

                // Each emission of the consent stream becomes a change; a Disabled status throws
                // IllegalStateException inside the flow, so only an enabled inbox is handled here.
                observeFlow {
                    streamMarketingMessagesAction
                        .invoke()
                        .map {
                            when (it) {
                                InboxStatus.Disabled -> throw IllegalStateException("Does not support disabled inbox")
                                InboxStatus.EnabledState.OptedOut -> OptedOut
                                is InboxStatus.EnabledState.OptedIn -> MessagesLoaded(it.messages.filterIsInstance<MarketingMessage>())
                            }
                        }
                }
            }

            changes {
                // Here `this` is the current state; each branch returns the next state, either
                // alone via `.only` or paired with an action via `+`.
                reduce { change ->
                    val state = this
                    when (change) {
                        is DemonstrateSlide -> {
                            // Only the slide flag changes, and the state keeps its concrete type,
                            // so this change can arrive before or after the messages.
                            val demonstrateSlide = if (change.value) YES else NO
                            when (state) {
                                is InitialUiState -> state.copy(demonstrateSlide = demonstrateSlide).only
                                is OptedInUiState -> state.copy(demonstrateSlide = demonstrateSlide).only
                                is OptedOutUiState -> state.copy(demonstrateSlide = demonstrateSlide).only
                            }
                        }

                        is MessagesLoaded -> {
                            // Messages missing from the new load stay listed, marked as deleted and unselected
                            val loadedIds = change.messages.map { it.id }
                            // For example, if the old messages have ids 1, 2 and 3 and the load
                            // brings 2, 3 and 4, then 1 is removed: the list becomes 2, 3, 4 and 1
                            // sorted newest first, 1 leaves the selection and 1 is added to the
                            // deleted ids.
                            val removedMessages = state.messages.filter { it.id !in loadedIds }
                            val removedIds = removedMessages.map { it.id }
                            // A load always yields OptedInUiState whatever the previous state was,
                            // so an opted-in emission moves an opted-out screen to the message
                            // list.
                            OptedInUiState(
                                messages = (change.messages + removedMessages).sortedWith(compareByDescending { it.date }),
                                selectedMessageIds = state.selectedMessageIds - removedIds,
                                deletedMessageIds = state.deletedMessageIds + removedIds,
                                demonstrateSlide = state.demonstrateSlide
                            ).only
                        }

                        is SelectMessages -> {
                            // unexpected must not return, because the smart cast that the
                            // following copy relies on only compiles if it has type Nothing; the
                            // same holds in the other selection branches.
                            if (state !is OptedInUiState) state.unexpected(change)
                            state.copy(selectedMessageIds = state.selectedMessageIds + change.ids).only
                        }

                        SelectAll -> {
                            if (state !is OptedInUiState) state.unexpected(change)

                            // Selects every listed id except those marked deleted; for ids 1, 2
                            // and 4 with 1 deleted, the selection becomes 2 and 4.
                            state.copy(
                                selectedMessageIds = state.messages
                                    .map { it.id }
                                    .toSet() - state.deletedMessageIds
                            ).only
                        }

                        is DeselectMessages -> {
                            if (state !is OptedInUiState) state.unexpected(change)
                            state.copy(selectedMessageIds = state.selectedMessageIds - change.ids).only
                        }

                        DeselectAll -> {
                            if (state !is OptedInUiState) state.unexpected(change)
                            // Clears the selection but keeps the deleted ids, so those messages
                            // stay hidden.
                            state.copy(selectedMessageIds = emptySet()).only
                        }

                        //Lets just leave initial and opted-in on the screen where they are
                        OptInRequested -> when (state) {
                            is InitialUiState, is OptedInUiState -> state.only
                            is OptedOutUiState -> state.copy(optingIn = true, errorText = null) + OptInToMarketingEvent
                        }

                        // A failed opt-in re-enables the button and shows the message built from
                        // ErrorCode.B; a failure that arrives in another state is ignored.
                        OptInRequested.OptInFailed -> when (state) {
                            is InitialUiState, is OptedInUiState -> state.only
                            is OptedOutUiState -> state.copy(
                                optingIn = false,
                                errorText = ErrorMessage.fromCode(ErrorCode.B)
                            ).only
                        }

                        // Opting out is accepted from any state and keeps only the slide flag,
                        // dropping messages, selection and deleted ids.
                        OptedOut -> OptedOutUiState(
                            demonstrateSlide = state.demonstrateSlide,
                            optingIn = false,
                            errorText = null
                        ).only
                    }
                }
            }

            actions {
                // Runs for each opt-in action that the reducer emits while the state is opted out.
                flowPerform<OptInToMarketingEvent> {
                    // A successful opt-in produces no change; the stream reports the new state
                    mapNotNull {
                        // Passes true to opt in; a failure becomes a change, while a success maps
                        // to null and is dropped.
                        when (setMarketingForUserAction.optInToMarketing(true)) {
                            is Result2.ApiFailure -> OptInRequested.OptInFailed
                            is Result2.ApiSuccess -> null
                        }
                    }
                }
            }
        }

    val state: StateFlow<ViewState>

    val effects: Flow<ErrorMessage>

    init {
        // Ties disposal of the store to this view model's disposables.
        disposables += store

        // Blocks the constructing thread until the store emits its first state, so the StateFlow
        // below has a real initial value.
        val initialState = store.state.blockingFirst()

        //Initialize flows from store and subscriptions
        state = store.state
            .asFlow()
            .map(::toViewState)
            .stateIn(
                viewModelScope, SharingStarted.Eagerly,
                initialValue = toViewState(initialState)
            )

        // Emits the error text of each mapped state when it is present, which in practice means
        // opted-out states after a failed opt-in.
        effects = store.state
            .asFlow()
            .map { toViewState(it).errorText }
            .filterNotNull()
            .toStateFlow(viewModelScope)
    }

    private fun toViewState(
        uiState: InboxUiState
    ): ViewState {
        return when (uiState) {
            is InitialUiState -> InitialState

            is OptedInUiState -> {
                // Deleted messages are hidden here although the reducer keeps them; the rest are
                // sorted newest first and each is tagged with whether its id is selected.
                val sortedMessages = uiState
                    .messages
                    .filterNot { it.id in uiState.deletedMessageIds }
                    .sortedWith(compareByDescending { it.date })
                    .map { ViewMessage(it, it.id in uiState.selectedMessageIds) }

                // The selection set is passed through unchanged and may include ids that are not
                // visible.
                WithMessagesState(
                    messages = sortedMessages,
                    selectedMessageIds = uiState.selectedMessageIds
                )
            }

            is OptedOutUiState -> OptedOutState(
                actionEnabled = !uiState.optingIn,
                errorText = uiState.errorText
            )
        }
    }

    /**
     * Launches a coroutine for each event, so the delete and slide-registration suspend calls run
     * without blocking the caller.
     */
    fun onEvent(event: ViewEvent) {
        viewModelScope.launch {
            // Title and subtitle values are passed on as the ids for deselecting and selecting;
            // delete and slide registration call their use cases directly and make no store change
            // here.
            when (event) {
                is TitledAction -> store.change.accept(DeselectMessages(event.title))
                is SelectAllAction -> store.change.accept(SelectAll)
                is DeselectAllAction -> store.change.accept(DeselectAll)
                is SubtitledAction -> store.change.accept(SelectMessages(event.subtitle))
                is DeleteAction -> deleteMarketingMessagesAction.deleteMessages(event.messageIds)
                is OptInToMarketingAction -> store.change.accept(OptInRequested)
                is RegisterDemonstratedSlideAction -> registerDemonstratedSlideMessageAction.execute()
            }
        }
    }
}
