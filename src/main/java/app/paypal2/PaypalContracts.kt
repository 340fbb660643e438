package app.paypal2

import app.connectivity.ActionOutcome
import app.destination.Destination
import app.payment2.PaymentMethodLookupContract
import app.payment2.PaymentRequestType
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.Effect
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.Knot
import de.halfbit.knot3.ReducerScope
import de.halfbit.knot3.bindWith
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import result.Result2
import text.ref.ErrorMessage

/** The user's payment methods as a stream of load states (the payment part's PaymentRequestType). */
typealias StreamPaymentMethodsAction = PaymentRequestType

/** Removes a payment method at the backend (the payment part's PaymentMethodLookupContract). */
typealias RemovePaymentMethodAction = PaymentMethodLookupContract

/** The PayPal list's store, as createPaypalStore builds it. */
internal typealias Store = Knot<ViewState, PaymentAction>

/** What the PayPal list's store tells the screen: a text to show, or a destination to open. */
internal sealed class PaymentEvent {
    data class ShowText(val errorMessage: ErrorMessage) : PaymentEvent()
    data class NavigateTo(val destination: Destination) : PaymentEvent()
}

/** The PayPal list store's actions: load, delete, look up the add screen, show a text, navigate. */
internal sealed class AddressFormatter {
    data object ConfirmRequested : AddressFormatter()
    data class SubmitRequested(val id: String) : AddressFormatter()
    data object SourceRequested : AddressFormatter()
    data class Succeeded(val value: ErrorMessage) : AddressFormatter()
    data class CancelRequested(val value: Destination) : AddressFormatter()
}

/** Removes the payment method [id] at the backend: a success, or the backend's outcome. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentMethodLookupContract.lookup(id: String): Single<Result2<Unit, ActionOutcome>> =
    request(id) as Single<Result2<Unit, ActionOutcome>>

/** The idle list with [items] in place of its own. */
internal fun ViewState.Ready.Idle.withItems(items: List<PaypalItem>) = copy(items = items)

/** Moves to [state] with no action. */
internal fun <S : Any, A : Any> ReducerScope<S, A>.to(state: S): Effect<S, A> = Effect.WithAction(state)

/** Moves to [state] and performs [action] when there is one. */
internal fun <S : Any, A : Any> ReducerScope<S, A>.toWith(state: S, action: A?): Effect<S, A> = Effect.WithAction(state, action)

/** The changes the store starts with. */
internal fun <C : Any> EventsBuilder<C>.onStart(source: () -> Observable<out C>) = source(source)

/** Sees each action of type [A] as it is performed; it makes no change. */
internal inline fun <reified A : Any> ActionsBuilder<*, *>.listen(noinline watcher: (A) -> Unit) = bindWith(watcher)
