/*
 * Builds the referral screen's state machine with the knot3 library. The reducer maps each
 * ReferralState and ReferralChange pair to a next state and, optionally, an AddressFormatter
 * action, and the actions block turns those actions into redeem calls, data loads or effects.
 * Control starts with a LoadInitialData change from the events source, which moves Initial to
 * Loading and triggers the load, and the load's result change moves to Ready or Failure. In Ready,
 * code entry and redemption move through the ShareCodeStatus values Idle, Redeeming and
 * InvalidCode. Any change not allowed in the current status leaves the state as it is.
 */
package app.referral

import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.feature.attachStoreLogging
import app.referral2.InitialReferralDataProvider
import app.referral2.ReferralCodeRedeemer2
import result.Result2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.Effect
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.ReducerScope
import de.halfbit.knot3.knot
import de.halfbit.knot3.StateBuilder

/**
 * Only forwards its arguments to referralsKnot, so each call builds a new knot.
 */
fun referrals(
    productName: String,
    initialDataProvider: InitialReferralDataProvider,
    codeRedeemer: ReferralCodeRedeemer2,
    effects: Consumer<ReferralEvent>
) = referralsKnot(
    productName = productName,
    initialDataProvider = initialDataProvider,
    codeRedeemer = codeRedeemer,
    effects = effects
)


private fun referralsKnot(
    productName: String,
    initialDataProvider: InitialReferralDataProvider,
    codeRedeemer: ReferralCodeRedeemer2,
    effects: Consumer<ReferralEvent>
) = knot<ReferralState, ReferralChange, AddressFormatter> {
    attachStoreLogging("Referrals")
    // The knot starts in ReferralState.Initial, and the events source below feeds it its first
    // change.
    state { configureState() }
    events { bindEvents() }
    changes { configureChanges(productName) }
    actions {
        bindActions(
            codeRedeemer = codeRedeemer,
            initialDataProvider = initialDataProvider,
            effects = effects
        )
    }
}


private fun StateBuilder<ReferralState>.configureState() {
    initial(ReferralState.Initial)
}

private fun KnotBuilder.ChangesBuilder<ReferralState, ReferralChange, AddressFormatter>.configureChanges(productName: String) {
    // productName is captured here because the reducer only receives state and change, and it is
    // stored into ReferralState.Ready.
    reduce { change -> reduce(productName, this, change) }
}

private fun EventsBuilder<ReferralChange>.bindEvents() {
    source { initialEvent() }
}

/**
 * Emits one LoadInitialData and completes, which starts the first load.
 */
private fun initialEvent() = Observable.just(ReferralChange.LoadInitialData)

private fun ActionsBuilder<ReferralChange, AddressFormatter>.bindActions(
    codeRedeemer: ReferralCodeRedeemer2,
    initialDataProvider: InitialReferralDataProvider,
    effects: Consumer<ReferralEvent>
) {
    // SourceRequested actions, issued by redeemRequestState, become redeem calls;
    // Dispatchers.Unconfined runs the flow on the collecting thread without dispatching elsewhere.
    perform(AddressFormatter.SourceRequested::class.java) {
        redeemPerformFlow(codeRedeemer, asFlow()).asObservable(Dispatchers.Unconfined)
    }

    // SubmitRequested, issued when Initial or Failure receives LoadInitialData, runs
    // loadPerformFlow.
    perform(AddressFormatter.SubmitRequested::class.java) {
        loadPerformFlow(initialDataProvider, asFlow()).asObservable(Dispatchers.Unconfined)
    }

    // ConfirmRequested produces no change; watch only hands its event to the effects consumer
    // through emitEffect.
    watch(AddressFormatter.ConfirmRequested::class.java) { emitEffect(it, effects) }
}


private fun redeemPerformFlow(
    codeRedeemer: ReferralCodeRedeemer2,
    loadFlow: Flow<AddressFormatter.SourceRequested>
): Flow<ReferralChange> =
    loadFlow.map {
        // Each SourceRequested maps to exactly one redeem result change, and each failure kind
        // gets its own change so the Ready reducer can route it separately.
        when (val result = codeRedeemer.redeemCode(it.code)) {
            is Result2.ApiSuccess -> ReferralChange.Redeem.Success
            is Result2.ApiFailure -> when (result.error) {
                // For example, an ApiFailure carrying InvalidCode becomes Redeem.InvalidCode,
                // which moves the share code status from Redeeming to InvalidCode.
                ReferralCodeRedeemer2.RedeemResult.InvalidCode -> ReferralChange.Redeem.InvalidCode
                ReferralCodeRedeemer2.RedeemResult.Interrupted -> ReferralChange.Redeem.Interrupted
                ReferralCodeRedeemer2.RedeemResult.General -> ReferralChange.Redeem.Error
            }
        }
    }

private fun loadPerformFlow(
    initialDataProvider: InitialReferralDataProvider,
    loadFlow: Flow<AddressFormatter.SubmitRequested>
): Flow<ReferralChange> {
    // Every failure collapses to LoadInitialData.Error; the error value is not inspected.
    return loadFlow.map {
        when (val result = initialDataProvider.load()) {
            is Result2.ApiSuccess -> ReferralChange.LoadInitialData.Success(
                description = result.value.description,
                invitesLeft = result.value.invitesLeft,
                code = result.value.code,
                canRedeem = result.value.canRedeem
            )
            is Result2.ApiFailure -> ReferralChange.LoadInitialData.Error
        }
    }
}

private fun emitEffect(change: AddressFormatter.ConfirmRequested, effects: Consumer<ReferralEvent>) {
    effects.accept(change.event)
}

/**
 * Changes that don't fit the current state stay, so late or repeated results leave the state
 * unchanged.
 */
private fun ReducerScope<ReferralState, AddressFormatter>.reduce(
    productName: String,
    state: ReferralState,
    change: ReferralChange
) = when (state) {
    ReferralState.Initial,
    ReferralState.Failure -> when (change) {
        // Failure handles LoadInitialData the same way as Initial, so another LoadInitialData
        // restarts the load.
        ReferralChange.LoadInitialData -> nextWith(ReferralState.Loading, AddressFormatter.SubmitRequested)
        else -> stay(state)
    }
    ReferralState.Loading -> when (change) {
        is ReferralChange.LoadInitialData.Success -> next(toLoadedState(productName, change))
        ReferralChange.LoadInitialData.Error -> next(ReferralState.Failure)
        else -> stay(state)
    }
    is ReferralState.Ready -> when (change) {
        is ReferralChange.EnteredCode -> state.whenInState(
            ShareCodeState.ShareCodeStatus.Idle,
            ShareCodeState.ShareCodeStatus.InvalidCode
        ) {
            enterCodeState(state, change, it)
        }

        // Redeem is accepted only from Idle, so a second request cannot start while Redeeming, and
        // an InvalidCode status must first be cleared by entering a code.
        ReferralChange.Redeem -> state.whenInState(ShareCodeState.ShareCodeStatus.Idle) {
            redeemRequestState(state, it)
        }

        // The four result changes apply only while Redeeming, the status set by
        // redeemRequestState.
        ReferralChange.Redeem.Success -> state.whenInState(ShareCodeState.ShareCodeStatus.Redeeming) {
            redeemedState(state, it)
        }

        ReferralChange.Redeem.InvalidCode -> state.whenInState(ShareCodeState.ShareCodeStatus.Redeeming) {
            invalidCodeState(state, it)
        }

        ReferralChange.Redeem.Error -> state.whenInState(ShareCodeState.ShareCodeStatus.Redeeming) {
            redeemErrorState(state, it)
        }

        ReferralChange.Redeem.Interrupted -> state.whenInState(ShareCodeState.ShareCodeStatus.Redeeming) {
            interruptedState(state, it)
        }

        // Load changes are not used once Ready; returning null falls through to the shared
        // stay(state) below.
        ReferralChange.LoadInitialData,
        is ReferralChange.LoadInitialData.Success,
        ReferralChange.LoadInitialData.Error -> {
            null
        }
    } ?: stay(state)
}


/**
 * Runs block only when redeem is Available and its status is one of the given statuses, otherwise
 * returns null, which reduce turns into stay. Example: EnteredCode allows Idle and InvalidCode, so
 * typing while Redeeming is ignored.
 */
private fun ReferralState.Ready.whenInState(
    vararg state: ShareCodeState.ShareCodeStatus,
    block: (ShareCodeState.Available) -> Effect<ReferralState, AddressFormatter>
): Effect<ReferralState, AddressFormatter>? = when (val redeem = redeem) {
    is ShareCodeState.Available -> {
        if (redeem.status in state) {
            block(redeem)
        } else null
    }
    ShareCodeState.Unavailable -> null
}

/**
 * invitesLeft of 3 gives HasInvites with the description and code, while 0 or a negative count
 * gives NoInvites; canRedeem false makes redeem Unavailable, so every share code change in Ready
 * is then ignored.
 */
private fun toLoadedState(
    productName: String,
    loadSuccess: ReferralChange.LoadInitialData.Success
) = ReferralState.Ready(
    productName = productName,
    refer = if (loadSuccess.invitesLeft > 0) {
        InviteState.HasInvites(
            description = loadSuccess.description,
            invitesLeft = loadSuccess.invitesLeft,
            code = loadSuccess.code
        )
    } else {
        InviteState.NoInvites
    },
    redeem = loadSuccess.run {
        if (canRedeem) ShareCodeState.Available()
        else ShareCodeState.Unavailable
    }
)


/**
 * Stores the typed code and resets the status to Idle, which also clears InvalidCode so Redeem is
 * accepted again.
 */
private fun ReducerScope<ReferralState, AddressFormatter>.enterCodeState(
    state: ReferralState.Ready,
    change: ReferralChange.EnteredCode,
    shareCode: ShareCodeState.Available
) = next(
    state.copy(
        redeem = shareCode.copy(
            enteredCode = change.code,
            status = ShareCodeState.ShareCodeStatus.Idle
        )
    )
)

/**
 * Marks Redeeming and sends the code entered so far as SourceRequested; no check on the code
 * happens here.
 */
private fun ReducerScope<ReferralState, AddressFormatter>.redeemRequestState(
    state: ReferralState.Ready,
    shareCode: ShareCodeState.Available
) = nextWith(
    state.copy(
        redeem = shareCode.copy(status = ShareCodeState.ShareCodeStatus.Redeeming)
    ),
    AddressFormatter.SourceRequested(shareCode.enteredCode)
)

/**
 * After success the share code becomes Unavailable, so later entry and redeem changes are ignored;
 * the CopyClick event goes to effects through watch.
 */
private fun ReducerScope<ReferralState, AddressFormatter>.redeemedState(
    state: ReferralState.Ready,
    shareCode: ShareCodeState.Available
) = nextWith(
    state.copy(
        redeem = ShareCodeState.Unavailable
    ),
    AddressFormatter.ConfirmRequested(
        ReferralEvent.CopyClick
    )
)

/**
 * Keeps the entered code for correction; only EnteredCode leaves InvalidCode, since Redeem
 * requires Idle.
 */
private fun ReducerScope<ReferralState, AddressFormatter>.invalidCodeState(
    state: ReferralState.Ready,
    shareCode: ShareCodeState.Available
) = next(
    state.copy(
        redeem = shareCode.copy(
            status = ShareCodeState.ShareCodeStatus.InvalidCode
        )
    )
)

/**
 * Returns to Idle so the same code can be sent again, and passes ShareClick to the effects
 * consumer.
 */
private fun ReducerScope<ReferralState, AddressFormatter>.redeemErrorState(
    state: ReferralState.Ready,
    shareCode: ShareCodeState.Available
) = nextWith(
    state.copy(
        redeem = shareCode.copy(
            status = ShareCodeState.ShareCodeStatus.Idle
        )
    ),
    AddressFormatter.ConfirmRequested(
        ReferralEvent.ShareClick
    )
)

/**
 * Returns to Idle like redeemErrorState but emits no effect.
 */
private fun ReducerScope<ReferralState, AddressFormatter>.interruptedState(
    state: ReferralState.Ready,
    shareCode: ShareCodeState.Available
) = next(
    state.copy(
        redeem = shareCode.copy(
            status = ShareCodeState.ShareCodeStatus.Idle
        )
    )
)
