/*
 * Runs a multi-step PayPal flow as a Knot store: reduceWith turns each change into a new state
 * plus at most one action, and the performers run those actions against checkout, authorizer,
 * secure-element provider and gateway, mapping results back into changes. A full run goes from
 * Loaded without a token, via Input, to Idle with a submit action, then Checkout to Entered with
 * an auth request, and a further Input starts secure-element collection, whose Completing and
 * Success pass through Failed to Submitted. Completed then ends in Ready. Failure from any state
 * returns to Loaded with the error, keeping the token and credentials so the next Input resumes at
 * the matching step.
 */
package app.paypal

import app.connectivity.ActionOutcome
import app.feature.attachStoreLogging
import app.payment2.PaypalAuthorizer
import app.payment2.PaypalAuthorizer.PaypalAuthResult as ReducerResult
import app.payment2.PaypalCheckout
import app.payment2.PaypalGateway
import app.payment2.PaypalSecureElementProvider
import app.payment2.PaypalSecureElementProvider.SecureElementResult
import result.Result2
import text.ref.ErrorMessage
import de.halfbit.knot3.Effect
import de.halfbit.knot3.Knot
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.knot
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable

/**
 * Installs reduceWith as the reducer, passing the ChangesBuilder receiver through so reduceWith
 * can use only, plus and unexpected.
 */
private fun KnotBuilder<PaypalState, PaypalStateChange, PaypalAction>.reduceChanges() {
    changes {
        reduce { change -> reduceWith(this, change) }
    }
}

private fun KnotBuilder.ChangesBuilder<PaypalState, PaypalStateChange, PaypalAction>.reduceWith(
    state: PaypalState,
    change: PaypalStateChange
): Effect<PaypalState, PaypalAction> = when (change) {
    is PaypalStateChange.Input -> when (state) {
        is PaypalState.PaypalStateLoaded -> {
            // Copied into locals so the null checks below narrow them for the state and action
            // constructors.
            val token = state.token
            val credentials = state.credentials
            // Branch order matters: with both values present the flow jumps to loading the nonce,
            // with only a token it re-authorizes, and with neither it starts over by fetching a
            // client token.
            when {
                token != null && credentials != null ->
                    PaypalState.PaypalStateSubmitted(token, credentials) + PaypalLoadAction(credentials)
                token != null ->
                    PaypalState.PaypalStateEntered(token) + PaypalAuthRequest(change.activity, token)
                else ->
                    PaypalState.PaypalStateIdle + PaypalSubmitAction(change.activity)
            }
        }
        is PaypalState.PaypalStateEntered -> state + PaypalCancelAction(change.activity, state.clientToken)
        // In these states an Input keeps the state and emits no action, so it has no effect.
        PaypalState.PaypalStateIdle,
        is PaypalState.PaypalStateFailed,
        is PaypalState.PaypalStateSubmitted,
        PaypalState.PaypalStateReady -> state.only
    }
    is PaypalStateChange.Checkout -> when (state) {
        // A client token is accepted only while Idle, the state the submit action leaves behind;
        // in any other state it goes to unexpected.
        PaypalState.PaypalStateIdle ->
            PaypalState.PaypalStateEntered(change.token) + PaypalAuthRequest(change.activity, change.token)
        else -> state.unexpected(change)
    }
    is PaypalStateChange.Reset -> when (state) {
        is PaypalState.PaypalStateEntered -> PaypalState.PaypalStateFailed(state.clientToken).only
        else -> state.unexpected(change)
    }
    is PaypalStateChange.Success -> when (state) {
        is PaypalState.PaypalStateFailed ->
            PaypalState.PaypalStateSubmitted(state.clientToken, change.credentials) + PaypalLoadAction(change.credentials)
        else -> state.unexpected(change)
    }
    // Completed only finishes a Submitted flow, while Failure below is the one change accepted in
    // every state.
    PaypalStateChange.Completed -> when (state) {
        is PaypalState.PaypalStateSubmitted -> PaypalState.PaypalStateReady.only
        else -> state.unexpected(change)
    }
    is PaypalStateChange.Failure ->
        PaypalState.PaypalStateLoaded(change.error, state.token, state.credentials).only
}

/**
 * The authorizer arrives as paypalSecureElementBuilder and is forwarded unchanged with the other
 * collaborators.
 */
fun createStore(
    state: PaypalState,
    paypalCheckout: PaypalCheckout,
    paypalSecureElementBuilder: PaypalAuthorizer,
    paypalSecureElementProvider: PaypalSecureElementProvider,
    paypalGateway: PaypalGateway
): Knot<PaypalState, PaypalStateChange> =
    buildStore(state, paypalCheckout, paypalSecureElementBuilder, paypalSecureElementProvider, paypalGateway)

private fun buildStore(
    state: PaypalState,
    checkout: PaypalCheckout,
    authorizer: PaypalAuthorizer,
    provider: PaypalSecureElementProvider,
    gateway: PaypalGateway
): Knot<PaypalState, PaypalStateChange> = knot<PaypalState, PaypalStateChange, PaypalAction> {
    configureStore(state, checkout, authorizer, provider, gateway)
}

private fun KnotBuilder<PaypalState, PaypalStateChange, PaypalAction>.configureStore(
    initialState: PaypalState,
    checkout: PaypalCheckout,
    authorizer: PaypalAuthorizer,
    provider: PaypalSecureElementProvider,
    gateway: PaypalGateway
) {
    attachStoreLogging("AddPaypal")
    setInitialState(initialState)
    reduceChanges()
    addActions(checkout, authorizer, provider, gateway)
}

private fun KnotBuilder<PaypalState, PaypalStateChange, PaypalAction>.setInitialState(initialState: PaypalState) {
    state {
        initial = initialState
    }
}

// Flow-based performers are bridged from and back to Rx, running on the IO dispatcher.
private fun KnotBuilder<PaypalState, PaypalStateChange, PaypalAction>.addActions(
    checkout: PaypalCheckout,
    authorizer: PaypalAuthorizer,
    provider: PaypalSecureElementProvider,
    gateway: PaypalGateway
) {
    actions {
        // Fetches one client token per submit action, yielding Checkout on success or Failure
        // otherwise.
        perform<PaypalSubmitAction> {
            wrapPerformFlow(checkout, asFlow())
                .asObservable(Dispatchers.IO)
        }
        perform<PaypalAuthRequest> {
            wrapReducerFlow(authorizer, asFlow())
                .asObservable(Dispatchers.IO)
        }
        // Each new cancel action drops the previous secure-element collection, because
        // wrapActionFlow uses flatMapLatest.
        perform<PaypalCancelAction> {
            wrapActionFlow(provider, asFlow())
                .asObservable(Dispatchers.IO)
        }
        // The gateway already returns an Rx Single, so this performer needs no Flow bridge.
        perform<PaypalLoadAction> { switchPerform(gateway) }
    }
}

/**
 * switchMapSingle disposes an in-flight fetch when a newer load action arrives, so only the latest
 * result becomes a change.
 */
private fun Observable<PaypalLoadAction>.switchPerform(gateway: PaypalGateway): Observable<PaypalStateChange> =
    this.switchMapSingle { action -> runAction(action, gateway) }

private fun runAction(action: PaypalLoadAction, gateway: PaypalGateway): Single<PaypalStateChange> =
    gateway.fetchNonce(action.credentials.nonce, action.credentials.secureElement)
        .map { result -> result.toChange() }

/**
 * Known errors keep their own message; Unknown and Connectivity both fall back to the default
 * PayPal error text, and success yields Completed, which the reducer accepts only in Submitted.
 */
private fun Result2<Unit, ActionOutcome>.toChange(): PaypalStateChange = when (this) {
    is Result2.ApiFailure -> when (error) {
        is ActionOutcome.Known -> PaypalStateChange.Failure(error.message)
        ActionOutcome.Unknown,
        ActionOutcome.Connectivity -> PaypalStateChange.Failure(ErrorMessage.fromStringRes(TextId.PaypalErrorCodeDefault))
    }
    is Result2.ApiSuccess -> PaypalStateChange.Completed
}

/**
 * Maps errors the same way as toChange, but a success carries the fetched token into Checkout
 * together with the action's activity.
 */
private fun wrapPerformFlow(
    checkout: PaypalCheckout,
    upstream: Flow<PaypalSubmitAction>
): Flow<PaypalStateChange> = upstream.map { action ->
    when (val result = checkout.fetchClientToken()) {
        is Result2.ApiFailure ->
            if (result.error is ActionOutcome.Known) {
                PaypalStateChange.Failure(result.error.message)
            } else {
                PaypalStateChange.Failure(ErrorMessage.fromStringRes(TextId.PaypalErrorCodeDefault))
            }
        is Result2.ApiSuccess -> PaypalStateChange.Checkout(action.activity, result.value)
    }
}

/**
 * mapNotNull drops the null a pending authorization yields, so the state stays Entered until a
 * later Input starts secure-element collection.
 */
private fun wrapReducerFlow(
    authorizer: PaypalAuthorizer,
    upstream: Flow<PaypalAuthRequest>
): Flow<PaypalStateChange> = upstream.mapNotNull { command ->
    authorizer.authorize(command.hostActivity, command.clientToken)
        .effectiveChange()
}

/**
 * The provider's flow may emit several results, each mapped through toPaypalAction; flatMapLatest
 * cancels it when a newer action arrives.
 */
private fun wrapActionFlow(
    provider: PaypalSecureElementProvider,
    upstream: Flow<PaypalCancelAction>
): Flow<PaypalStateChange> = upstream.flatMapLatest { command ->
    provider.getSecureElement(command.hostActivity, command.clientToken)
        .mapNotNull { result -> result.toPaypalAction() }
}

/** Maps the authorizer result to a change; a successful authorization emits nothing. */
private fun ReducerResult.effectiveChange(): PaypalStateChange? = when (this) {
    is ReducerResult.PaypalAuthPending -> null
    else -> PaypalStateChange.Failure(ErrorMessage.fromStringRes(TextId.PaypalErrorCodeDefault))
}

/**
 * Completing must arrive before Success: Reset moves Entered to Failed, and Success is accepted
 * only in Failed, where it becomes Submitted with the credentials and starts the nonce load.
 * NoBrowserResult is dropped, Error uses the network text and UserCancelled the default text.
 */
private fun SecureElementResult.toPaypalAction(): PaypalStateChange? = when (this) {
    SecureElementResult.NoBrowserResult -> null
    SecureElementResult.Completing -> PaypalStateChange.Reset
    is SecureElementResult.Success -> PaypalStateChange.Success(PaypalCredentials(this.secureElement, this.nonce))
    SecureElementResult.Error -> PaypalStateChange.Failure(ErrorMessage.fromStringRes(TextId.PaypalErrorNetwork))
    SecureElementResult.UserCancelled -> PaypalStateChange.Failure(ErrorMessage.fromStringRes(TextId.PaypalErrorCodeDefault))
}
