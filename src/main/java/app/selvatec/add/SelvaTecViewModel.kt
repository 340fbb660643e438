/*
 * Connects web view callbacks to the store and exposes its results: each callback is pushed into
 * the store as an event, while outputs come from eventRelay filtered by TextStyle2 type, from
 * inputRelay for the URL to load, and from the progress held in store state.
 */
package app.selvatec.add

import app.payment2.PaymentRepositoryRefresherContract
import di.component.DialogComponent
import de.halfbit.knot3.Knot as Store
import de.halfbit.knot3.input
import selvatec.form.StateBuilder
import text.ref.ErrorMessage
import relay.ActionRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class SelvaTecViewModel(
    getSelvaTecUrlAction: StateBuilder,
    refreshPaymentMethodsAction: PaymentRepositoryRefresherContract,
) : EditNameViewModel() {

    private val eventRelay = ActionRelay.create()
    private val inputRelay: DialogComponent = DialogComponent.factory.create()
    private val store: Store<SelvaTecState, SelvaTecEvent> = createStore(
        eventRelay,
        inputRelay,
        getSelvaTecUrlAction,
        refreshPaymentMethodsAction
    )

    /**
     * This Single succeeds with the first Complete signal and ignores later ones; onOpenUrl works
     * the same way, whereas onLoading and onError keep emitting.
     */
    override val onComplete: Single<Unit>
        get() = eventRelay.ofType(TextStyle2.Complete::class.java).map { }.firstOrError()

    override val onLoading: Observable<Unit>
        get() = eventRelay.ofType(TextStyle2.Loading::class.java).map { }

    override val onOpenUrl: Single<Unit>
        get() = eventRelay.ofType(TextStyle2.OpenUrl::class.java).map { }.firstOrError()

    override val onError: Observable<ErrorMessage>
        get() = eventRelay.ofType(TextStyle2.Error::class.java).map { it.message }

    /**
     * For progress 0, 30, 30, 100 this emits 30 and 100, while progressInProgress emits true then
     * false; the initial 0 is filtered out here.
     */
    override val positiveProgress: Observable<Int>
        get() = store.state.map { it.progressPercent }
            .distinctUntilChanged()
            .filter { percentage -> percentage > 0 }

    /**
     * Succeeds with the first value inputRelay provides, which SourceRequested fills with the URL
     * to open.
     */
    override fun onLoadFinished(): Single<Any> = inputRelay.provide()
        .firstOrError()

    override val progressInProgress: Observable<Boolean>
        get() = store.state
            .map { it.progressPercent < 100 }
            .distinctUntilChanged()

    override fun onBackPressed(webViewCanGoBack: Boolean) {
        store.input().accept(SelvaTecEvent.BackPressed(webViewCanGoBack))
    }

    override fun onSelvaTecComplete() {
        store.input().accept(SelvaTecEvent.Complete)
    }

    override fun onProgress(percentage: Int) {
        store.input().accept(SelvaTecEvent.LoadingProgress(percentage))
    }

    /**
     * A RideData that already has a URL skips the fetch; otherwise its payment type is fetched
     * first.
     */
    override fun onLoadPaymentType(type: RideData) {
        val url = type.url
        store.input().accept(
            when {
                url != null -> SelvaTecEvent.OpenSelvaTecUrl(url)
                else -> SelvaTecEvent.LoadSelvaTecUrl(type.toPaymentType())
            }
        )
    }
}
