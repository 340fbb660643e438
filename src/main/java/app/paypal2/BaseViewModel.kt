/*
 * The list screen's contract: five streams the screen observes, and three calls it makes back.
 */
package app.paypal2

import app.destination.Destination
import app.dialog.PaymentError
import io.reactivex.rxjava3.core.Observable

/** The PayPal list's view model: PaymentMethodsViewModel fills the streams, PaypalListFragment shows them. */
abstract class BaseViewModel : viewmodel.BaseViewModel() {
    abstract val items: Observable<List<PaypalItem>>
    abstract val emptyItems: Observable<Boolean>
    abstract val effects: Observable<PaymentError>
    abstract val loading: Observable<Boolean>
    abstract val destinations: Observable<Destination>

    abstract fun onAddClicked()

    /**
     * The fragment calls this only after the user confirms the removal dialog.
     */
    abstract fun onDeleteClicked(id: String)

    abstract fun onLoadItemsRequested()
}
