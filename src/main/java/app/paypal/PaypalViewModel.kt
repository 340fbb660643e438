/*
 * Drives the PayPal add-payment-method flow through a store seeded from saved state, and maps its
 * state stream onto the progress, error and completion streams that ProgressAdapter defines. Each
 * Parcelable state the store emits is written back to saved state, and startPaypalFlow feeds an
 * Input action into the store.
 */
package app.paypal

import actions.AddPaypalPaymentMethodAction
import actions.CreatePaypalClientTokenAction
import actions.StartPaypalFlowAction
import actions.TryCompletePaypalFlowAction
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import app.paypal.PaypalState.PaypalStateEntered
import app.paypal.PaypalState.PaypalStateFailed
import app.paypal.PaypalState.PaypalStateIdle
import app.paypal.PaypalState.PaypalStateLoaded
import app.paypal.PaypalState.PaypalStateReady
import app.paypal.PaypalState.PaypalStateSubmitted
import extensions.plusAssign
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage

class PaypalViewModel
internal constructor(
    createPaypalClientTokenAction: CreatePaypalClientTokenAction,
    startPaypalFlowAction: StartPaypalFlowAction,
    completePaypalFlowAction: TryCompletePaypalFlowAction,
    addPaypalPaymentMethodAction: AddPaypalPaymentMethodAction,
    getSavedState: () -> PaypalState?,
    setSavedState: (PaypalState) -> Unit) : ProgressAdapter() {

  // Starts from the saved state if present, else a Loaded state with no error, token or
  // credentials; the store is added to disposables.
  private val store = createStore(
      getSavedState() ?: PaypalStateLoaded(errorMessage = null, clientToken = null, addPaypalMethodData = null),
      createPaypalClientTokenAction,
      startPaypalFlowAction,
      completePaypalFlowAction,
      addPaypalPaymentMethodAction)
      .also { disposables += it }

  override fun startPaypalFlow(hostActivity: FragmentActivity) {
    store.actions.accept(PaypalStateChange.Input(hostActivity))
  }

  // Must follow the store declaration because Kotlin runs property initializers and init blocks in
  // source order; placed earlier, store would be null here.
  init {
    // Only parcelable states are written to the saved state.
    disposables += store.state.subscribe { state -> if (state is Parcelable) setSavedState(state) }
  }

  // Adapts a SavedStateHandle to the getter and setter the primary constructor takes, storing the
  // state under the key state.
  constructor(
      createPaypalClientTokenAction: CreatePaypalClientTokenAction,
      startPaypalFlowAction: StartPaypalFlowAction,
      completePaypalFlowAction: TryCompletePaypalFlowAction,
      addPaypalPaymentMethodAction: AddPaypalPaymentMethodAction,
      savedStateHandle: SavedStateHandle
  ) : this(
      createPaypalClientTokenAction,
      startPaypalFlowAction,
      completePaypalFlowAction,
      addPaypalPaymentMethodAction,
      getSavedState = { savedStateHandle["state"] },
      setSavedState = { savedStateHandle["state"] = it })

  // Completes without emitting once the first Ready state arrives; other states leave it pending.
  override val completion: Completable = store.state
      .ofType(PaypalStateReady::class.java)
      .firstElement()
      .ignoreElement()

  // Exhaustive when over the sealed states, so adding a new state fails to compile until it is
  // classified here.
  override val inProgress: Observable<Boolean> = store.state
      .map { state ->
        when (state) {
          PaypalStateIdle,
          is PaypalStateEntered,
          is PaypalStateFailed,
          is PaypalStateSubmitted -> true
          PaypalStateReady,
          is PaypalStateLoaded -> false
        }
      }
      .distinctUntilChanged()

  override val hasErrorMessage: Observable<Boolean> = store.state
      .map { state -> state is PaypalStateLoaded && state.errorMessage != null }
      .distinctUntilChanged()

  override val progressPosition: Observable<ProgressPosition> = hasErrorMessage
      .map { hasErrorMessage ->
        if (hasErrorMessage) ProgressPosition.BeforeRetry
        else ProgressPosition.Center
      }

  // Loaded shows its own error or the empty message, working states show starting or completing
  // text, and Ready clears the message.
  override val errorMessage: Observable<ErrorMessage> = store.state
      .distinctUntilChanged()
      .map { state ->
        when (state) {
          is PaypalStateLoaded -> state.errorMessage ?: ErrorMessage.EMPTY
          PaypalStateIdle, is PaypalStateEntered -> ErrorMessage(PAYPAL_STARTING_TEXT)
          is PaypalStateFailed, is PaypalStateSubmitted -> ErrorMessage(PAYPAL_COMPLETING_TEXT)
          PaypalStateReady -> ErrorMessage.EMPTY
        }
      }
}
