/*
 * Declares the SEPA list's streams and handlers as abstract members, and re-exposes each one under
 * a second name through one-line accessors. A subclass implements one set of names and the screen
 * reads the other. Every returned Observable is the subclass's own instance. All subscriptions
 * share one CompositeDisposable.
 */
package app.sepa

import androidx.lifecycle.ViewModel
import app.destination.Destination
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.PaymentError

/**
 * The SEPA list's view model: SepaPaymentViewModel fills the streams under its names, SepaListFragment reads them
 * under the screen's names.
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * Protected so that subclasses can add their subscriptions here. Once it is disposed, it also
     * disposes anything added later.
     */
    protected val disposables = CompositeDisposable()

    internal abstract val screenItems: Observable<PaymentError>
    internal abstract val labels: Observable<Destination>
    internal abstract val emailData: Observable<EmailData>
    internal abstract val itemActions: Observable<CallableTextItem>
    internal abstract val paymentMethods: Observable<List<CallableTextIconItem>>
    internal abstract val sepaIds: Observable<String>
    internal abstract val formattedSepas: Observable<List<SepaItem>>
    internal abstract val showContent: Observable<Boolean>
    internal abstract val mandateVisible: Observable<Boolean>

    /** Opens the add screen. */
    abstract fun onBackClicked()

    /** Loads the list again. */
    abstract fun onDismissed()

    /**
     * For example, loadErrors() yields screenItems, which is the PaymentError stream.
     */
    internal fun loadErrors() = screenItems
    internal fun items() = formattedSepas
    internal fun isLoading() = showContent
    internal fun isAddButtonVisible() = mandateVisible
    internal fun sepaOptions() = paymentMethods
    internal fun emailRequests() = emailData
    internal fun mandateUrls() = sepaIds
    internal fun deleteRequests() = itemActions
    internal fun navigation() = labels
    /**
     * The screen's retry runs onDismissed, and its add button runs onBackClicked.
     */
    fun retry() = onDismissed()
    fun onAddClicked() = onBackClicked()

    override fun onCleared() = disposables.dispose()
}
