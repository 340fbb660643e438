/*
 * Drives the failed-payment screen through a knot store that loads the outstanding amount and
 * rides, then settles them through a payment confirmer and, when needed, a Stripe 3-D Secure round
 * trip. The UI calls onClick, onPayClicked and onActivityResult, which feed events into the
 * reducer. The reducer moves through Loading, Loaded, Paying and Dismissed, and emits actions.
 * Payment actions run as suspend calls whose results come back as changes. Other actions pass
 * through the events relay, and the overridden streams derive UI output from the store state or
 * that relay.
 */
package failedpayment

import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.transform as X
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import android.content.Intent
import androidx.fragment.app.Fragment
import errors.ErrorCode
import app.feature.attachStoreLogging
import app.feature.observeSuspend
import text.ref.ErrorMessage
import app.payment2.FormatMoneyAction
import app.payment2.PaymentConfirmer as PurchaseUseCase
import app.payment4.PaymentMethod
import app.payments.failed.StringIds
import result.Result2
import app.melvilin.PaymentOverviewSource
import app.stripe.ActionHandler
import de.halfbit.knot3.knot

internal class FailedPaymentViewModel(
  getFailedPaymentDataAction: PaymentOverviewSource,
  formatMoneyAction: FormatMoneyAction,
  failedPaymentListItemFormatter: FailedPaymentListItemFormatter,
  payOutstandingMoneyAction: PurchaseUseCase,
  stripePaymentResultAction: ActionHandler
) : FailedPaymentViewModelBase() {

  /**
   * PublishRelay replays nothing, so a subscriber that attaches after an action is relayed never
   * sees that action.
   */
  private val events: com.jakewharton.rxrelay3.PublishRelay<FailedPaymentAction> = com.jakewharton.rxrelay3.PublishRelay.create()

  private val store = knot<FailedPaymentState, FailedPaymentEvent, Any> {
    attachStoreLogging("FailedPaymentViewModel")

    state {
      initial(FailedPaymentState.Loading)
    }

    events {
      // The initial load runs once, and its FailedPaymentLoaded or FailedPaymentNoop result enters
      // the reducer below.
      observeSuspend { loadFailedPaymentData(getFailedPaymentDataAction, formatMoneyAction) }
    }

    changes {
      reduce { change ->
        when (change) {
          is FailedPaymentLoaded -> only(
              FailedPaymentState.Loaded(
                  change.amount,
                  change.formattedAmount,
                  change.rides
              )
          )
          // A failed load leaves Loading for Loading.Failed and shows the generic error.
          FailedPaymentNoop -> reduced(
              FailedPaymentState.Loading.Failed,
              FailedPaymentAction.ShowError(ErrorMessage.fromStringId(ErrorCode.genericError))
          )
          is FailedPaymentEvent.Clicked -> {
            // A list-item click becomes a PayResult action only while Loaded; in any other state
            // it is dropped.
            when (this) {
              is FailedPaymentState.Loaded -> reduced(this, FailedPaymentAction.PayResult(change.item))
              else -> only(this)
            }
          }
          is FailedPaymentEvent.Pay -> {
            // A Pay click outside Loaded is ignored and never starts a payment, so a second
            // click while Paying cannot launch a duplicate confirmation.
            if (this !is FailedPaymentState.Loaded) only(this) else reduced(
                FailedPaymentState.Paying(
                    amount = this.amount,
                    formattedAmount = this.formattedAmount,
                    rides = this.rides,
                    paymentMethod = change.paymentMethod
                ),
                PayOutstandingAction(
                    fragment = change.fragment,
                    amount = this.amount,
                    rideIds = this.rides.map { it.rideId },
                    paymentMethod = change.paymentMethod
                )
            )
          }
          is FailedPaymentError -> {
            // The code below reads Paying-only fields, so this change is accepted only from
            // Paying. Here a 3-D Secure challenge keeps the state at Paying and hands the request
            // to the UI through paymentRequests.
            if (this !is FailedPaymentState.Paying) unexpected(this, change)
            reduced(this, FailedPaymentAction.PaymentRequested(change.request))
          }
          is FailedPaymentEvent.ActivityResult -> {
            // A result arriving when no payment is in flight is ignored rather than passed to the
            // Stripe handler.
            if (this !is FailedPaymentState.Paying) only(this)
            else reduced(this, StripeResultAction(change.requestCode, change.intent))
          }
          FailedPaymentReload -> {
            // After a failed confirmation, the state returns to Loaded with the same amount and
            // rides, so the user can retry, and the generic error is shown.
            if (this !is FailedPaymentState.Paying) unexpected(this, change)
            reduced(
                FailedPaymentState.Loaded(
                    amount = this.amount,
                    formattedAmount = this.formattedAmount,
                    rides = this.rides
                ),
                FailedPaymentAction.ShowError(ErrorMessage.fromStringId(ErrorCode.genericError))
            )
          }
          FailedPaymentDismiss -> {
            // The success text travels through ShowError, so errorMessages also carries it, while
            // Dismissed triggers navigateBack.
            if (this !is FailedPaymentState.Paying) unexpected(this, change)
            reduced(
                FailedPaymentState.Dismissed,
                FailedPaymentAction.ShowError(ErrorMessage.fromStringId(StringIds.paymentSuccessful))
            )
          }
        }
      }
    }

    // Each performed action runs as a flow whose emitted change is fed back into the store
    actions {
      // Every FailedPaymentAction is forwarded to the events relay, which backs payResults,
      // errorMessages and paymentRequests.
      watch(FailedPaymentAction::class.java) {
        events.accept(it)
      }

      perform(LoadFailedPaymentAction::class.java) {
        asFlow()
            .X {
              emit(loadFailedPaymentData(getFailedPaymentDataAction, formatMoneyAction))
            }
            .asObservable(Dispatchers.Unconfined)
      }

      // Example: Pay → Paying → confirmPayment returns Stripe3DSecure → FailedPaymentError →
      // PaymentRequested → the UI launches the challenge → onActivityResult → StripeResultAction →
      // handleResult gives Success → FailedPaymentDismiss → Dismissed.
      perform(PayOutstandingAction::class.java) {
        asFlow()
            .X { action ->
              emit(when (val result = payOutstandingMoneyAction.confirmPayment(
                  action.fragment,
                  action.amount,
                  action.rideIds,
                  action.paymentMethod
              )) {
                is PurchaseUseCase.ConfirmationResult.Stripe3DSecure -> FailedPaymentError(result.request)
                PurchaseUseCase.ConfirmationResult.Failure -> FailedPaymentReload
                PurchaseUseCase.ConfirmationResult.Success -> FailedPaymentDismiss
              })
            }
            .asObservable(Dispatchers.Unconfined)
      }

      // The Stripe outcome is mapped to the same Reload and Dismiss changes as a direct
      // confirmation.
      perform(StripeResultAction::class.java) {
        asFlow()
            .X { action ->
              emit(when (stripePaymentResultAction.handleResult(action.requestCode, action.intent)) {
                ActionHandler.Outcome.Failed -> FailedPaymentReload
                ActionHandler.Outcome.Success -> FailedPaymentDismiss
              })
            }
            .asObservable(Dispatchers.Unconfined)
      }
    }
  }

  init {
    // Tying the store to disposables means clearing the view model also stops the store.
    disposables += store
  }

  /**
   * This emits the formatted amount from the first Loaded state as a Single; later Loaded states,
   * such as after a Reload, are not delivered.
   */
  override val failedPaymentData =
    store.state
        .ofType(FailedPaymentState.Loaded::class.java)
        .map { it.formattedAmount }
        .distinctUntilChanged()
        .firstOrError()

  override val listItems =
    store.state.ofType(FailedPaymentState.Loaded::class.java)
        .map { FailedPaymentListItemMapper.map(it.rides, failedPaymentListItemFormatter) }
        .distinctUntilChanged()
        .firstOrError()

  override val outstandingAmount =
    store.state.ofType(FailedPaymentState.Loaded::class.java)
        .map { it.rides.size }
        .distinctUntilChanged()
        .firstOrError()

  /**
   * This stays true while Loading or Paying, and distinctUntilChanged turns it into on/off
   * transitions for the progress indicator.
   */
  override val loadingState =
    store.state.map { it is FailedPaymentState.Loading || it is FailedPaymentState.Paying }
        .distinctUntilChanged()

  override val payResults =
    events.ofType(FailedPaymentAction.PayResult::class.java)
        .map { it.item }
        .distinctUntilChanged()
        .firstOrError()

  /**
   * Not limited to the first value, so every load failure,
   * payment failure and success message reaches the UI.
   */
  override val errorMessages =
    events.ofType(FailedPaymentAction.ShowError::class.java)
        .map { it.message }

  override val navigateBack =
    store.state.ofType(FailedPaymentState.Dismissed::class.java)
        .map { Unit }
        .distinctUntilChanged()
        .firstOrError()

  /**
   * Consecutive equal challenge requests are collapsed into one by distinctUntilChanged.
   */
  override val paymentRequests =
    events.ofType(FailedPaymentAction.PaymentRequested::class.java)
        .map { it.request }
        .distinctUntilChanged()

  /**
   * An ApiFailure maps to FailedPaymentNoop. On success, the raw amount is kept for payment and a
   * formatted copy is kept for display.
   */
  private suspend fun loadFailedPaymentData(
    failedPaymentDataAction: PaymentOverviewSource,
    formatMoneyAction: FormatMoneyAction
  ): FailedPaymentEvent =
    when (val result = failedPaymentDataAction.loadOverview()) {
      is Result2.ApiFailure -> FailedPaymentNoop
      is Result2.ApiSuccess -> {
        result.value
            .run {
              FailedPaymentLoaded(
                  paymentAmount.amount,
                  formatMoneyAction.format(paymentAmount, false),
                  rides
              )
            }
      }
    }

  /**
   * Clicks go through the reducer rather than straight to events, so the state check on Clicked
   * applies.
   */
  override fun onClick(clickEvent: FailedPaymentClick) {
    when (clickEvent) {
      is FailedPaymentClick.Clicked -> store.change.accept(FailedPaymentEvent.Clicked(clickEvent.item))
    }
  }

  override fun onPayClicked(
    fragment: Fragment,
    paymentMethod: PaymentMethod
  ) {
    // The fragment is carried through to confirmPayment, which receives it along with the amount
    // and ride ids.
    store.change.accept(FailedPaymentEvent.Pay(fragment, paymentMethod))
  }

  override fun onActivityResult(
    requestCode: Int,
    intent: Intent?
  ) {
    // The intent may be null. It is passed unchanged to the Stripe handler through
    // StripeResultAction.
    store.change.accept(FailedPaymentEvent.ActivityResult(requestCode, intent))
  }
}
