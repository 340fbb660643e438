/*
 * Drives the privacy screen from a Knot store. Each UI toggle or navigation tap is pushed into the
 * store as a change. The registered features turn those changes into new ViewState values, and
 * each output stream maps the current state into what a view element needs. Only Ready states
 * carry content, so Initial and Completed map to false or an empty Optional. Dialogs and relay
 * errors come from the ActionRelay rather than the store. Completed closes the screen and can
 * surface its own error.
 */
package app.privacy

import app.common.navigation.flatMapNullableMaybe
import app.feature.Feature
import app.newsletter.NewsletterFeature
import app.newsletter.ReceiptFlow
import app.newsletter.UserTrackingFeature
import app.settings.NavigationAction
import app.settings.NavigationEvent
import app.settings.ReceiptEvent
import app.settings.ViewState
import dialog.PrivacyDialogData
import relay.ActionRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.ofType
import java.util.Optional
import optional.toOptionalNullable
import text.ref.ErrorMessage
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.CompositeKnotBuilder
import de.halfbit.knot3.StateBuilder
import de.halfbit.knot3.compositeKnot

/**
 * This class is a wrapper for all Presenter functions and the business logic of Store.
 */
internal class SessionPresenter(
    private val signaler: ActionRelay,
    primesRegistrars: Set<Feature>
) : PrivacyViewModel() {

    /**
     * The store's state type is ViewState, and its reducers and actions are contributed by the
     * features in the constructor.
     */
    private val store = compositeKnot(::configureKnot)

    /**
     * Features register onto the store before start() is called, so their reducers are part of it
     * from its first state.
     */
    init {
        primesRegistrars.forEach { handler: Feature ->
            @Suppress("UNCHECKED_CAST") handler.register(store as CompositeKnot<Any>)
        }
        // Starting the store here means the first state, Initial, is in place before any output
        // stream is subscribed.
        store.start()
        // Adding the store to the inherited disposables ties its lifetime to this view model's
        // disposal.
        disposables.add(store)
    }

    /**
     * Only the initial state is set here, and every later transition comes from the registered
     * features.
     */
    private fun configureKnot(compositeKnot: CompositeKnotBuilder<ViewState>) {
        compositeKnot
            .state(::initialState)
    }

    private fun initialState(state: StateBuilder<ViewState>) {
        state.initial(ViewState.Initial)
    }

    /**
     * Each Completed state emits one Unit, so a second Completed would signal close again.
     */
    override fun close(): Observable<Unit> {
        return store
            .state
            .ofType<ViewState.Completed>()
            .map { _: ViewState.Completed -> Unit }
    }

    override fun showDialog(): Observable<PrivacyDialogData> {
        return signaler
            .ofType<ReceiptEvent.Dialog>()
            .map(ReceiptEvent.Dialog::data)
    }

    /**
     * Errors come from two sources: Error events on the relay, and the errorMessage of each
     * Completed state, passed through flatMapNullableMaybe.
     */
    override fun showError(): Observable<ErrorMessage> {
        return Observable.merge(
            signaler.ofType<ReceiptEvent.Error>().map(ReceiptEvent.Error::message),
            store.state.ofType<ViewState.Completed>().flatMapNullableMaybe { completed: ViewState.Completed ->
                completed.errorMessage
            }
        )
    }

    /**
     * distinctUntilChanged suppresses repeats. For example, moving from Initial to a Ready state
     * with marketingVisible false emits a single false, not two.
     */
    override fun marketingVisible(): Observable<Boolean> {
        return store
            .state
            .map { it: ViewState ->
                when (it) {
                    ViewState.Initial,
                    is ViewState.Completed -> false

                    is ViewState.Ready -> it.marketingVisible
                }
            }
            .distinctUntilChanged()
    }

    /**
     * There is no distinctUntilChanged here, so every state change re-emits, even if the
     * newsletter model is unchanged. The same holds for receipt() and tracking().
     */
    override fun newsletter(): Observable<Optional<*>> {
        return store
            .state
            .map { it: ViewState ->
                when (it) {
                    ViewState.Initial,
                    is ViewState.Completed -> Optional.empty<Any>()

                    is ViewState.Ready -> toOptionalNullable(it.newsletter?.toUiModel())
                }
            }
    }

    /**
     * Takes the URL from the first Ready state only. firstOrError makes the Single fail if the
     * state stream ends before any Ready arrives.
     */
    override fun privacyPolicyUrl(): Single<Optional<*>> = store.state.ofType<ViewState.Ready>().map { ready: ViewState.Ready ->
        toOptionalNullable(ready.privacyPolicyUrl)
    }.distinctUntilChanged().firstOrError()

    override fun receipt(): Observable<Optional<*>> {
        return store
            .state
            .map { it: ViewState ->
                when (it) {
                    ViewState.Initial,
                    is ViewState.Completed -> Optional.empty<Any>()

                    is ViewState.Ready -> toOptionalNullable(it.receipt?.toUiModel())
                }
            }
    }

    override fun rideUpdateVisible(): Observable<Boolean> {
        return store
            .state
            .map { it: ViewState ->
                when (it) {
                    is ViewState.Completed,
                    ViewState.Initial -> false

                    is ViewState.Ready -> it.rideUpdateIsVisible
                }
            }
            .distinctUntilChanged()
    }

    /**
     * This is true when a Ready state holds a receipt, a newsletter or both. For example, receipt
     * null and newsletter present gives true.
     */
    override fun receiptOrNewsletterVisible(): Observable<Boolean> {
        return store
            .state
            .map { it: ViewState ->
                when (it) {
                    ViewState.Initial,
                    is ViewState.Completed -> false

                    is ViewState.Ready -> it.receipt != null || it.newsletter != null
                }
            }
            .distinctUntilChanged()
    }

    /**
     * The tracking section maps to an empty Optional outside Ready or when it is null.
     */
    override fun tracking(): Observable<Optional<*>> {
        return store
            .state
            .map { it: ViewState ->
                when (it) {
                    ViewState.Initial,
                    is ViewState.Completed -> Optional.empty<Any>()

                    is ViewState.Ready -> toOptionalNullable(it.tracking?.toUiModel())
                }
            }
    }

    /**
     * The when expression maps each NavigationEvent one-to-one onto a NavigationAction. Because it
     * is an expression over the events, a new event case has to be mapped here.
     */
    override fun onNavigationEvent(event: NavigationEvent) {
        val action = when (event) {
            NavigationEvent.GotoSettings -> NavigationAction.GotoSettings
            NavigationEvent.GotoAccount -> NavigationAction.GotoAccount
        }

        store
            .change
            .accept(action)
    }

    /**
     * The presenter keeps no checkbox state of its own: the change goes to the store, and the
     * newsletter feature decides the next state.
     */
    override fun onNewsletterChecked(checked: Boolean) {
        store
            .change
            .accept(
                NewsletterFeature.Change.Checked(checked)
            )
    }

    override fun onReceiptChecked(checked: Boolean) {
        store
            .change
            .accept(
                ReceiptFlow.ReceiptChange.Checked(checked)
            )
    }

    override fun onTrackingChecked(checked: Boolean) {
        store
            .change
            .accept(
                UserTrackingFeature.TrackingChange.Checked(checked)
            )
    }
}
