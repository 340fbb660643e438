/*
 * Exposes the payment-method screen as Rx streams derived from one state processor built by
 * createPaypalStore. User clicks enter it as PaymentAction inputs. Processor state drives the item
 * list, the empty flag, the loading flag and retry effects. One-off events published through the
 * store become dismissible effects and navigation destinations. The processor is added to the view
 * model's disposables at init.
 */
package app.paypal2

import actions.GetAddPaymentMethodScreenAction
import app.paypal2.RemovePaymentMethodAction
import app.paypal2.StreamPaymentMethodsAction
import app.destination.Destination
import app.dialog.PaymentError as ViewEffect
import relay.PaypalStore
import res.Strings
import io.reactivex.rxjava3.core.Observable
import rxutils.addDisposable
import text.ref.ErrorMessage
import de.halfbit.knot3.input

class PaymentMethodsViewModel(
    removePaymentMethodAction: RemovePaymentMethodAction,
    getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction,
    streamPaymentMethodsAction: StreamPaymentMethodsAction
) : BaseViewModel() {

  private val store: PaypalStore<PaymentEvent> = PaypalStore.create()
  private val processor = createPaypalStore(
      streamPaymentMethodsAction,
      getAddPaymentMethodScreenAction,
      removePaymentMethodAction,
      store::accept
  )

  /**
   * Any non-Ready state, including loading or failure, shows an empty list; distinctUntilChanged
   * drops repeats of an equal list.
   */
  override val items: Observable<List<PaypalItem>> = processor.state
      .map { if (it is ViewState.Ready) it.items else emptyList() }
      .distinctUntilChanged()

  /**
   * This is true only when idle with no items, so the empty view stays hidden while loading or
   * during a delete.
   */
  override val emptyItems: Observable<Boolean> = processor.state
      .map { it is ViewState.Ready.Idle && it.items.isEmpty() }
      .distinctUntilChanged()

  override val effects: Observable<ViewEffect> = Observable.merge(
      deleteEffects(),
      retryEffects()
  )

  private fun deleteEffects(): Observable<ViewEffect> =
      store.events()
          .ofType(PaymentEvent.ShowText::class.java)
          .map { deleteItemEffect(it) }

  /**
   * This emits a retryable error for every LoadingItemsFailed state the processor emits.
   */
  private fun retryEffects(): Observable<ViewEffect> =
      processor.state
          .ofType(ViewState.LoadingItemsFailed::class.java)
          .map { retryEffect(it) }

  private fun retryEffect(it: ViewState.LoadingItemsFailed) =
      ViewEffect.Retryable(ErrorMessage.CREATOR.fromResource(Strings.loadItemsError))

  override val loading: Observable<Boolean> = processor.state
      .map {
        // The when is exhaustive over ViewState: every in-flight step (initial, loading, deleting,
        // fetching the add screen) shows progress.
        when (it) {
          ViewState.Initial,
          ViewState.LoadingItems,
          is ViewState.Ready.Deleting,
          is ViewState.Ready.GettingAddScreen -> true
          ViewState.LoadingItemsFailed,
          is ViewState.Ready.Idle -> false
        }
      }
      .distinctUntilChanged()

  override val destinations: Observable<Destination> =
      store.events()
          .ofType(PaymentEvent.NavigateTo::class.java)
          .map { destinationOf(it) }

  init {
    disposables().addDisposable(processor)
  }

  private fun deleteItemEffect(event: PaymentEvent.ShowText) = ViewEffect.Dismissible(event.errorMessage)

  private fun destinationOf(event: PaymentEvent.NavigateTo) = event.destination

  override fun onAddClicked() {
    processor.input().accept(PaymentAction.Add)
  }

  /**
   * Only the id is forwarded; the name the adapter passes is not used here.
   */
  override fun onDeleteClicked(id: String) {
    processor.input().accept(PaymentAction.Delete(id))
  }

  override fun onLoadItemsRequested() {
    processor.input().accept(PaymentAction.LoadItems)
  }
}
