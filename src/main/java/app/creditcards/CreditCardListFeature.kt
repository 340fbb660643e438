/*
 * Builds the state store for the saved credit card list, wiring an event source, a reducer and
 * effect handlers through the knot3 builder. Values from CardListActions.paymentMethods become
 * Load actions, and the reducer turns each CardListAction into a CardsState plus at most one
 * KnotEffect. SourceRequested runs a removal whose outcome returns as a Delete action, and
 * SubmitRequested runs an add-screen lookup through a Flow bridge that returns as
 * NavigateToAddCard. ConfirmRequested and CancelRequested leave the store and are handed to
 * PaypalNonceFetcher.
 */
package app.creditcards

import app.creditcards.CardListAction.AddCard
import app.creditcards.CardListAction.Delete
import app.creditcards.CardListAction.Load
import app.creditcards.CardListAction.NavigateToAddCard
import app.creditcards.KnotEffect.CancelRequested
import app.creditcards.KnotEffect.ConfirmRequested
import app.creditcards.KnotEffect.SourceRequested
import app.creditcards.KnotEffect.SubmitRequested
import app.feature.attachStoreLogging
import app.payment2.FormatPaymentMethodAction
import app.payment2.GetAddPaymentMethodScreenAction
import app.payment4.PaymentMethod
import app.retry.Loading as Idle
import app.retry.LoadState
import app.retry.Loaded
import concurrent.AppDispatchers
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import knot.ActionBinding
import knot.ActionBinding2
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.Effect
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.Knot
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.StateBuilder
import knot.StoreFactory
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import result.Result2
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import rxflow.asFlow
import rxflow.asObservable

/**
 * Handles updates to the saved credit cards feature.
 */
abstract class CreditCardListFeature {

    /**
     * Adapts a Flow-to-Flow function to the Observable-in, Observable-out shape ActionBinding
     * takes: actions become a Flow, pass through block, and become an Observable again using the
     * default dispatcher from AppDispatchers.
     */
    private class PerformFunction(private val block: (Flow<Any?>) -> Flow<Any?>) {
        fun perform(actions: Observable<Any>): Observable<Any> {
            return actions.asFlow()
                .let(block)
                .asObservable(AppDispatchers.default())
        }
    }

    /**
     * On each collect, routes every upstream action through an ActionCollector, so one input
     * yields one navigation action.
     */
    private class ActionFlow(
        private val actions: Flow<Any?>,
        private val formatAction: GetAddPaymentMethodScreenAction
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            actions.collect(ActionCollector(collector, formatAction))
        }
    }

    private class ActionCollector(
        private val collector: FlowCollector<Any?>,
        private val formatAction: GetAddPaymentMethodScreenAction
    ) : FlowCollector<Any?> {
        /**
         * Runs one add-screen lookup per SubmitRequested and emits exactly one action:
         * NavigateToAddCard with the fetched value on ApiSuccess, or NavigateFailure on
         * ApiFailure.
         */
        override suspend fun emit(value: Any?) {
            // We know the value emitted will be of the correct type because this flow is only bound to that action
            value as SubmitRequested

            val destinationResult = formatAction.fetchPaymentMethod(GetAddPaymentMethodScreenAction.PaymentMethodType.CreditCard)
            val mappedResult = when (destinationResult) {
                is ApiFailure -> NavigateToAddCard.NavigateFailure
                is ApiSuccess -> NavigateToAddCard(destinationResult.value)
            }

            collector.emit(mappedResult)
        }
    }

    companion object {

        /**
         * A Connectivity outcome gets its own action so the reducer can show the connectivity
         * error code; any other outcome carries its message in Delete.Failure.
         */
        private fun mapActionResult(result: Result2<Unit, ActionOutcome>): CardListAction {
            return when (result) {
                is ApiSuccess -> Delete.Success
                is ApiFailure -> {
                    when (result.value) {
                        ActionOutcome.Connectivity -> Delete.ConnectivityError
                        else -> Delete.Failure(result.value.message)
                    }
                }
            }
        }

        /**
         * If the Single signals an error it becomes Delete.Failure(null) instead of ending the
         * effect stream, and the reducer then builds its own message naming the deleted card.
         */
        private fun processAction(
            actions: CardListActions,
            action: SourceRequested
        ): Single<CardListAction> {
            return actions.removePaymentMethod(action.paymentMethodId)
                .map { mapActionResult(it) }
                .onErrorReturnItem(Delete.Failure(null))
        }

        private fun performAction(
            actions: CardListActions,
            perform: Observable<SourceRequested>
        ): Observable<CardListAction> {
            // A Delete that arrives while a removal is pending leaves the Deleting state as it is
            // and raises no new SourceRequested, so this stream gets one request per Deleting
            // state.
            return perform.flatMapSingle { processAction(actions, it) }
        }

        /**
         * Always returns LoadFailure; the log level only decides whether the error is written.
         */
        private fun logLoadError(log: EventsBuilder<CardListAction>, error: Throwable): CardListAction {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.error(log, "Exception while loading credit cards.", error)
            }

            return Load.LoadFailure
        }

        /**
         * Idle maps to plain Load, which shows Loading but keeps the current cards. When the
         * source is PaymentMethodsRepository, Loaded lists are already filtered to cards, which
         * the cast relies on.
         */
        private fun mapLoadResult(state: LoadState): CardListAction {
            return when (state) {
                Idle -> Load
                is Loaded -> Load.LoadSuccess(state.value as List<PaymentMethod.Card>)
            }
        }

        private fun loadCreditCards(
            actions: CardListActions,
            log: EventsBuilder<CardListAction>
        ): Observable<CardListAction> {
            // onErrorReturn ends this stream after a single LoadFailure, so the source does not
            // load again after a failure.
            return actions.paymentMethods
                .map { mapLoadResult(it) }
                .onErrorReturn { logLoadError(log, it) }
        }

        private fun bindEvents(actions: CardListActions, events: EventsBuilder<CardListAction>) {
            events.source { loadCreditCards(actions, events) }
        }

        private fun initState(stateBuilder: StateBuilder<CardsState>) {
            stateBuilder.initial(CardsState.Loading())
        }

        /**
         * Deleting keeps oldCards so that every rollback path can restore the list from before the
         * optimistic removal.
         */
        private fun reduceChange(
            changeBuilder: KnotBuilder.ChangesBuilder<CardsState, CardListAction, KnotEffect>,
            formatAction: FormatPaymentMethodAction,
            state: CardsState,
            change: CardListAction
        ): Effect<CardsState, KnotEffect> {
            return when (change) {
                Load -> changeBuilder.next(CardsState.Loading(state.cards))
                is Load.LoadSuccess -> changeBuilder.next(CardsState.Ready(change.cards))
                // A failed load keeps the previous cards visible and raises the generic error
                // through CancelRequested.
                Load.LoadFailure -> changeBuilder.nextWith(
                    CardsState.Ready(state.cards),
                    CancelRequested(ErrorMessage.CREATOR.format(CreditCardStrings.ERROR_GENERIC))
                )
                is Delete -> {
                    // Optimistic delete: for cards [A, B, C], Delete(B) gives
                    // Deleting(oldCards=[A, B, C], cards=[A, C]) plus SourceRequested(B.id). While
                    // already Deleting, the state is kept and nothing is started.
                    when (state) {
                        is CardsState.Deleting -> changeBuilder.next(state)
                        else -> {
                            changeBuilder.nextWith(
                                CardsState.Deleting(
                                    oldCards = state.cards,
                                    cards = state.cards.filter { it.id != change.card.id }
                                ),
                                SourceRequested(change.card.id)
                            )
                        }
                    }
                }
                // In Deleting, state.cards is the filtered list, so Deleting([A, B, C] to [A, C])
                // becomes Ready([A, C]) and the card stays removed.
                Delete.Success -> changeBuilder.next(CardsState.Ready(state.cards))
                is Delete.Failure -> {
                    // Rolls back to oldCards. A null message, as produced when the removal Single
                    // fails, is replaced by the delete-card error built from the deleted card's
                    // title.
                    when (state) {
                        is CardsState.Deleting -> changeBuilder.nextWith(
                            CardsState.Ready(state.oldCards),
                            CancelRequested(
                                change.message ?: ErrorMessage.CREATOR.format(
                                    CreditCardStrings.ERROR_DELETE_CARD,
                                    formatAction.render(state.deletedCard, FormatPaymentMethodAction.DisplayMode.TITLE_ONLY)
                                )
                            )
                        )
                        else -> changeBuilder.unhandled(state, change)
                    }
                }
                Delete.ConnectivityError -> when (state) {
                    is CardsState.Deleting -> changeBuilder.nextWith(
                        CardsState.Ready(state.oldCards),
                        CancelRequested(ErrorMessage.CREATOR.format(ErrorCode.CONNECTIVITY))
                    )
                    else -> changeBuilder.unhandled(state, change)
                }
                // Rolls back without any message effect.
                Delete.Interrupt -> when (state) {
                    is CardsState.Deleting -> changeBuilder.next(CardsState.Ready(state.oldCards))
                    else -> changeBuilder.unhandled(state, change)
                }
                // Shows Loading during the add-screen lookup; both NavigateToAddCard and
                // NavigateFailure return the state to Ready.
                AddCard -> changeBuilder.nextWith(
                    CardsState.Loading(state.cards),
                    SubmitRequested
                )
                is NavigateToAddCard -> changeBuilder.nextWith(
                    CardsState.Ready(state.cards),
                    ConfirmRequested(change.destination)
                )
                is NavigateToAddCard.NavigateFailure -> changeBuilder.nextWith(
                    CardsState.Ready(state.cards),
                    CancelRequested(ErrorMessage.CREATOR.format(ErrorCode.NAVIGATION))
                )
            }
        }

        private fun configureChanges(
            changes: KnotBuilder.ChangesBuilder<CardsState, CardListAction, KnotEffect>,
            formatAction: FormatPaymentMethodAction
        ) {
            changes.reduce { change ->
                reduceChange(changes, formatAction, this, change)
            }
        }

        /**
         * Binds the effects that feed actions back into the store: SourceRequested through an Rx
         * removal and SubmitRequested through the Flow-based lookup.
         */
        private fun performActions(
            actions: CardListActions,
            addPaymentMethodAction: GetAddPaymentMethodScreenAction,
            perform: ActionsBuilder<CardListAction, KnotEffect>
        ) {
            perform.bind(ActionBinding(SourceRequested::class.java) { performAction(actions, it) })

            val actionFlow = PerformFunction { flowPerform(addPaymentMethodAction, it) }
            perform.bind(
                ActionBinding(
                    SubmitRequested::class.java,
                    actionFlow::perform
                )
            )
        }

        /**
         * onCardDeleted receives every CancelRequested, which the reducer raises for load, delete
         * and navigation errors. onCardClicked receives the destination from each successful
         * add-screen lookup.
         */
        private fun bindActions(
            paypalNonceFetcher: PaypalNonceFetcher,
            bind: ActionsBuilder<CardListAction, KnotEffect>
        ) {
            bind.watch(ActionBinding2(ConfirmRequested::class.java) { onCardClicked(paypalNonceFetcher, it) })
            bind.watch(ActionBinding2(CancelRequested::class.java) { onCardDeleted(paypalNonceFetcher, it) })
        }

        private fun configureActions(
            actions: CardListActions,
            addPaymentMethodAction: GetAddPaymentMethodScreenAction,
            paypalNonceFetcher: PaypalNonceFetcher,
            actionBuilder: ActionsBuilder<CardListAction, KnotEffect>
        ) {
            performActions(actions, addPaymentMethodAction, actionBuilder)
            bindActions(paypalNonceFetcher, actionBuilder)
        }

        private fun flowPerform(
            formatAction: GetAddPaymentMethodScreenAction,
            flow: Flow<Any?>
        ): Flow<Any?> {
            return ActionFlow(flow, formatAction)
        }

        private fun configureKnot(
            actions: CardListActions,
            formatAction: FormatPaymentMethodAction,
            addPaymentMethodAction: GetAddPaymentMethodScreenAction,
            paypalNonceFetcher: PaypalNonceFetcher,
            knotBuilder: KnotBuilder<CardsState, CardListAction, KnotEffect>
        ) {
            knotBuilder.attachStoreLogging("CreditCardList")
            knotBuilder.state { initState(this) }
            knotBuilder.events { bindEvents(actions, this) }
            knotBuilder.changes { configureChanges(this, formatAction) }
            knotBuilder.actions { configureActions(actions, addPaymentMethodAction, paypalNonceFetcher, this) }
        }

        private fun onCardClicked(
            paypalNonceFetcher: PaypalNonceFetcher,
            it: ConfirmRequested
        ) {
            paypalNonceFetcher.accept(MandateFetcher(it.value))
        }

        private fun onCardDeleted(
            paypalNonceFetcher: PaypalNonceFetcher,
            it: CancelRequested
        ) {
            paypalNonceFetcher.accept(TitleState(it.value))
        }

        /**
         * Here formatAction is the add-screen lookup, while configureKnot takes the card formatter
         * first, so the positional call places each argument in its matching slot.
         */
        private fun buildFeature(
            actions: CardListActions,
            formatAction: GetAddPaymentMethodScreenAction,
            formatPaymentMethodAction: FormatPaymentMethodAction,
            paypalNonceFetcher: PaypalNonceFetcher
        ): Knot<CardsState, CardListAction> {
            return StoreFactory.create<CardsState, CardListAction, KnotEffect> {
                configureKnot(
                    actions,
                    formatPaymentMethodAction,
                    formatAction,
                    paypalNonceFetcher,
                    this
                )
            }
        }

        fun createCreditCardList(
            actions: CardListActions,
            formatAction: GetAddPaymentMethodScreenAction,
            formatPaymentMethodAction: FormatPaymentMethodAction,
            paypalNonceFetcher: PaypalNonceFetcher
        ): Knot<CardsState, CardListAction> {
            return buildFeature(
                actions,
                formatAction,
                formatPaymentMethodAction,
                paypalNonceFetcher
            )
        }
    }
}
