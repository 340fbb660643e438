package app.payment8

import app.error.PaymentError
import app.feature.attachStoreLogging
import app.payment2.FormatMoneyAction
import app.payment2.GetPaymentMenuItemsAction
import app.result.ApiResult
import gh.o_2
import Hh.b_2
import Hh.d_2
import kotlinx.coroutines.flow.map
import Rh.e0_2
import xg.a_2
import xg.j_2
import xg.l_2
import xg.n_2
import xg.t_2
import xg.v_2
import xg.w_2
import Zh.h_2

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
     * Every one-off UI event goes through this single relay, and each observe method filters it by
     * action type.
     */
    private val eventRelay: d_2<PaymentMenuAction> = b_2.E0()
    private val store = n_2.a(::configureStore)

    override fun observeEventA(): o_2<Unit> = eventRelay.a0(PaymentMenuAction.BuyServiceCredits::class.java).U { }

    override fun observeEventB(): o_2<Unit> = eventRelay.a0(PaymentMenuAction.EnterCode::class.java).U { }

    override fun observeEventC(): o_2<Unit> = eventRelay.a0(PaymentMenuAction.GoToCards::class.java).U { }

    override fun observeEventD(): o_2<Unit> = eventRelay.a0(PaymentMenuAction.GoToSelvaTecAccount::class.java).U { }

    override fun observeEventE(): o_2<Unit> = eventRelay.a0(PaymentMenuAction.GoToPasses::class.java).U { }

    override fun observeEventF(): o_2<Unit> = eventRelay.a0(PaymentMenuAction.GoToPaypal::class.java).U { }

    override fun observeEventG(): o_2<Unit> = eventRelay.a0(PaymentMenuAction.GoToSepa::class.java).U { }

    override fun observeSepaEvents(): o_2<PurchaseOptions> =
        eventRelay.a0(PaymentMenuAction.ShowPurchaseOptions::class.java).U { it.options }

    override fun observeCardEvents(): o_2<PaymentError> =
        eventRelay.a0(PaymentMenuAction.ShowError::class.java).U { it.error }

    override fun observeItems(): o_2<PaymentItems> = store.state
        .U { if (it is PaymentMenuState.Loaded) it.items else PaymentItems() }
        .u()

    override fun observeLoading(): o_2<Boolean> = store.state
        .U { it is PaymentMenuState.Loading || it is PaymentMenuState.Loaded && it.loading }
        .u()

    override fun handleClick(clickEvent: PaymentOptionEvent) {
        when (clickEvent) {
            PaymentOptionEvent.BuyServiceCredits -> eventRelay.f(PaymentMenuAction.BuyServiceCredits)
            PaymentOptionEvent.EnterCode -> eventRelay.f(PaymentMenuAction.EnterCode)
            PaymentOptionEvent.GoToCards -> eventRelay.f(PaymentMenuAction.GoToCards)
            PaymentOptionEvent.GoToSelvaTecAccount -> eventRelay.f(PaymentMenuAction.GoToSelvaTecAccount)
            PaymentOptionEvent.GoToPasses -> eventRelay.f(PaymentMenuAction.GoToPasses)
            PaymentOptionEvent.GoToPaypal -> eventRelay.f(PaymentMenuAction.GoToPaypal)
            PaymentOptionEvent.GoToSepa -> eventRelay.f(PaymentMenuAction.GoToSepa)
            is PaymentOptionEvent.ShowPurchaseOptions -> eventRelay.f(PaymentMenuAction.ShowPurchaseOptions(clickEvent.options))
            // Retry goes through the same Load change as refresh, so it follows the same rule
            // against overlapping fetches.
            PaymentOptionEvent.Retry -> store.h().accept(PaymentOptionsState.Load)
        }
    }

    override fun refresh() {
        store.h().accept(PaymentOptionsState.Load)
    }

    private fun configureStore(knot: l_2) {
        with(knot) {
            attachStoreLogging("Payments")
            e { setInitialState() }
            c { configureChanges() }
            a { configureActions() }
            d { configureEvents() }
        }
    }

    private fun t_2.setInitialState() {
        c(PaymentMenuState.Loading)
    }

    private fun l_2.a_2.configureChanges() {
        e { change: PaymentOptionsState ->
            when (change) {
                is PaymentOptionsState.Load -> when (val state = this) {
                    PaymentMenuState.Loading -> d(state, AddressFormatter.SubmitRequested)
                    // A failed screen goes back to the full Loading state, so the items list shows
                    // empty until the next result arrives.
                    PaymentMenuState.Failed -> d(PaymentMenuState.Loading, AddressFormatter.SubmitRequested)
                    // A new load is only requested when none is already running.
                    is PaymentMenuState.Loaded -> d(
                        state.copy(loading = true),
                        if (!state.loading) {
                            AddressFormatter.SubmitRequested
                        } else {
                            null
                        }
                    )
                }
                is PaymentOptionsState.Load.Success -> a(PaymentMenuState.Loaded(change.items))
                is PaymentOptionsState.Load.Failure -> d(
                    PaymentMenuState.Failed,
                    change.error?.let { error -> AddressFormatter.SourceRequested(PaymentMenuAction.ShowError(error)) }
                )
            }
        }
    }

    private fun a_2.configureActions() {
        b(w_2(AddressFormatter.SourceRequested::class.java) { forwardAction(it) })
        a(v_2(AddressFormatter.SubmitRequested::class.java) { loadStream: o_2<AddressFormatter.SubmitRequested> ->
            h_2.d(
                h_2.b(loadStream).map {
                    // Each SubmitRequested leads to one fetch, and its result is fed back into the
                    // store as a Load.Success or Load.Failure change.
                    when (val result = getPaymentMenuItemsAction.fetchItems()) {
                        is ApiResult.ApiFailure -> PaymentOptionsState.Load.Failure(PaymentError.Api(result.error.message))
                        is ApiResult.ApiSuccess -> PaymentOptionsState.Load.Success(result.value.buildSections(formatMoneyAction))
                    }
                },
                e0_2.d()
            )
        })
    }

    /**
     * Errors reach the screen through the same relay as navigation events, and observeCardEvents
     * picks them out.
     */
    private fun a_2.forwardAction(event: AddressFormatter.SourceRequested) {
        eventRelay.f(event.action)
    }

    private fun j_2.configureEvents() {
        // The store starts with one Load, so items are fetched as soon as it is built, with no
        // call to refresh needed.
        a { initialActionStream() }
    }

    private fun initialActionStream(): o_2<PaymentOptionsState> =
        o_2.T<PaymentOptionsState>(PaymentOptionsState.Load)
}
