/*
 * Loads the payment menu through a knot store whose state moves between Loading, Loaded and
 * Failed, and turns user clicks into typed screen events. When the store starts, its event source
 * emits one Load change. The reducer turns that change into a SubmitRequested action, whose
 * handler fetches the items and feeds back a Success or Failure change. Navigation clicks and
 * forwarded SourceRequested actions go into one relay, which the observeEvent methods split by
 * action type. Retry and refresh send Load back into the store, and observeItems and
 * observeLoading derive UI values from its state.
 */
package app.payment8

import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import app.payment8.error.PaymentError
import app.feature.attachStoreLogging
import app.payment2.FormatMoneyAction
import app.payment2.GetPaymentMenuItemsAction
import result.Result2
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.knot
import de.halfbit.knot3.StateBuilder

/**
 * ViewModel for the payment menu screen.
 *
 * Manages loading and handling all the payment list items.
 *
 * @param getPaymentMenuItemsAction Action to get the payment menu items.
 * @param formatMoneyAction Action to format money amounts.
 */
class PaymentMenuViewModel(
    private val getPaymentMenuItemsAction: GetPaymentMenuItemsAction,
    private val formatMoneyAction: FormatMoneyAction
) : FormPhase() {

    /**
     * A PublishRelay replays nothing, so only subscribers present when an action is accepted
     * receive it.
     */
    private val eventRelay: Relay<PaymentMenuAction> = PublishRelay.create()
    private val store = knot<PaymentMenuState, PaymentOptionsState, AddressFormatter> { configureStore(this) }

    /**
     * Each of these streams keeps only one PaymentMenuAction subtype and drops its payload,
     * leaving just the signal.
     */
    override fun observeEventA(): Observable<Unit> = eventRelay.ofType(PaymentMenuAction.BuyServiceCredits::class.java).map { }

    override fun observeEventB(): Observable<Unit> = eventRelay.ofType(PaymentMenuAction.EnterCode::class.java).map { }

    override fun observeEventC(): Observable<Unit> = eventRelay.ofType(PaymentMenuAction.GoToCards::class.java).map { }

    override fun observeEventD(): Observable<Unit> = eventRelay.ofType(PaymentMenuAction.GoToSelvaTecAccount::class.java).map { }

    override fun observeEventE(): Observable<Unit> = eventRelay.ofType(PaymentMenuAction.GoToPasses::class.java).map { }

    override fun observeEventF(): Observable<Unit> = eventRelay.ofType(PaymentMenuAction.GoToPaypal::class.java).map { }

    override fun observeEventG(): Observable<Unit> = eventRelay.ofType(PaymentMenuAction.GoToSepa::class.java).map { }

    /**
     * ShowPurchaseOptions and ShowError carry data, so these streams pass on the options and the
     * error instead of Unit.
     */
    override fun observeSepaEvents(): Observable<PurchaseOptions> =
        eventRelay.ofType(PaymentMenuAction.ShowPurchaseOptions::class.java).map { it.options }

    override fun observeCardEvents(): Observable<PaymentError> =
        eventRelay.ofType(PaymentMenuAction.ShowError::class.java).map { it.error }

    /**
     * Loading and Failed both map to an all-null PaymentItems, so the list empties until a load
     * succeeds; distinctUntilChanged compares by data-class equality.
     */
    override fun observeItems(): Observable<PaymentItems> = store.state
        .map { if (it is PaymentMenuState.Loaded) it.items else PaymentItems() }
        .distinctUntilChanged()

    /**
     * True for the first load and for a reload over existing items; Failed yields false.
     */
    override fun observeLoading(): Observable<Boolean> = store.state
        .map { it is PaymentMenuState.Loading || it is PaymentMenuState.Loaded && it.loading }
        .distinctUntilChanged()

    override fun handleClick(clickEvent: PaymentOptionEvent) {
        when (clickEvent) {
            PaymentOptionEvent.BuyServiceCredits -> eventRelay.accept(PaymentMenuAction.BuyServiceCredits)
            PaymentOptionEvent.EnterCode -> eventRelay.accept(PaymentMenuAction.EnterCode)
            PaymentOptionEvent.GoToCards -> eventRelay.accept(PaymentMenuAction.GoToCards)
            PaymentOptionEvent.GoToSelvaTecAccount -> eventRelay.accept(PaymentMenuAction.GoToSelvaTecAccount)
            PaymentOptionEvent.GoToPasses -> eventRelay.accept(PaymentMenuAction.GoToPasses)
            PaymentOptionEvent.GoToPaypal -> eventRelay.accept(PaymentMenuAction.GoToPaypal)
            PaymentOptionEvent.GoToSepa -> eventRelay.accept(PaymentMenuAction.GoToSepa)
            is PaymentOptionEvent.ShowPurchaseOptions -> eventRelay.accept(PaymentMenuAction.ShowPurchaseOptions(clickEvent.options))
            // Retry goes to the store rather than the relay, so it starts a reload instead of
            // emitting a screen event.
            PaymentOptionEvent.Retry -> store.change.accept(PaymentOptionsState.Load)
        }
    }

    override fun refresh() {
        store.change.accept(PaymentOptionsState.Load)
    }

    private fun configureStore(knot: KnotBuilder<PaymentMenuState, PaymentOptionsState, AddressFormatter>) {
        with(knot) {
            attachStoreLogging("Payments")
            state { setInitialState() }
            changes { configureChanges() }
            actions { configureActions() }
            events { configureEvents() }
        }
    }

    private fun StateBuilder<PaymentMenuState>.setInitialState() {
        initial(PaymentMenuState.Loading)
    }

    private fun KnotBuilder.ChangesBuilder<PaymentMenuState, PaymentOptionsState, AddressFormatter>.configureChanges() {
        // Success replaces any state with a new Loaded holding the items, and Failure moves to
        // Failed, emitting ShowError only when the error is non-null.
        reduce { change: PaymentOptionsState ->
            when (change) {
                is PaymentOptionsState.Load -> when (val state = this) {
                    // A Load that arrives while already Loading keeps the state but still issues
                    // another SubmitRequested.
                    PaymentMenuState.Loading -> next(state, AddressFormatter.SubmitRequested)
                    // Leaving Failed for Loading makes observeLoading report true again while the
                    // retry runs.
                    PaymentMenuState.Failed -> next(PaymentMenuState.Loading, AddressFormatter.SubmitRequested)
                    // A new load is only requested when none is already running.
                    is PaymentMenuState.Loaded -> next(
                        state.copy(loading = true),
                        if (!state.loading) {
                            AddressFormatter.SubmitRequested
                        } else {
                            null
                        }
                    )
                }
                is PaymentOptionsState.Load.Success -> only(PaymentMenuState.Loaded(change.items))
                is PaymentOptionsState.Load.Failure -> next(
                    PaymentMenuState.Failed,
                    change.error?.let { error -> AddressFormatter.SourceRequested(PaymentMenuAction.ShowError(error)) }
                )
            }
        }
    }

    private fun ActionsBuilder<PaymentOptionsState, AddressFormatter>.configureActions() {
        // SourceRequested only carries a PaymentMenuAction out of the store; pushing it into
        // eventRelay is how a load failure reaches observeCardEvents.
        watch(AddressFormatter.SourceRequested::class.java) { forwardAction(it) }
        perform(AddressFormatter.SubmitRequested::class.java) {
            (asFlow().map {
                    // Each SubmitRequested runs one fetch: ApiFailure becomes a Failure with the
                    // API error message, and ApiSuccess becomes a Success whose sections are built
                    // with formatMoneyAction.
                    when (val result = getPaymentMenuItemsAction.fetchItems()) {
                        is Result2.ApiFailure -> PaymentOptionsState.Load.Failure(PaymentError.Api(result.error.message))
                        is Result2.ApiSuccess -> PaymentOptionsState.Load.Success(result.value.buildSections(formatMoneyAction))
                    }
                }).asObservable(Dispatchers.Unconfined)
        }
    }

    private fun forwardAction(event: AddressFormatter.SourceRequested) {
        eventRelay.accept(event.action)
    }

    private fun EventsBuilder<PaymentOptionsState>.configureEvents() {
        // Emitting a single Load when the store starts triggers the first fetch without any call
        // from the screen.
        source { initialActionStream() }
    }

    private fun initialActionStream(): Observable<PaymentOptionsState> =
        Observable.just<PaymentOptionsState>(PaymentOptionsState.Load)
}
