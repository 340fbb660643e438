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
import app.retry.Idle
import app.retry.LoadState
import app.retry.Loaded
import concurrent.AppDispatchers
import errors.ErrorCode
import events.PaypalNonceFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import knot.ActionBinding
import knot.ActionBinding2
import knot.ActionBuilder
import knot.EventsBuilder
import de.halfbit.knot3.KnotBuilder
import knot.ReduceResult
import de.halfbit.knot3.StateBuilder
import knot.Store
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
     * Bridges an Rx action stream through a Flow transform and back, emitting on the default
     * dispatcher.
     */
    private class PerformFunction(private val block: (Flow<Any?>) -> Flow<Any?>) {
        fun perform(actions: Observable<Any?>): Observable<Any?> {
            return actions.asFlow()
                .let(block)
                .asObservable(AppDispatchers.default())
        }
    }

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
         * Runs once per SubmitRequested, fetching the credit card destination and emitting one
         * navigation change.
         */
        override suspend fun emit(value: Any?) {
            // We know the value emitted will be of the correct type because this flow is only bound to that action
            value as SubmitRequested

            val destinationResult = formatAction.fetch(GetAddPaymentMethodScreenAction.ScreenType.CreditCard)
            val mappedResult = when (destinationResult) {
                is ApiFailure -> NavigateToAddCard.NavigateFailure
                is ApiSuccess -> NavigateToAddCard(destinationResult.value)
            }

            collector.emit(mappedResult)
        }
    }

    companion object {

        /**
         * Connectivity errors get their own change so the reducer can show a connectivity message;
         * other failures carry their message.
         */
        private fun mapActionResult(result: Result2<ActionOutcome, Unit>): CardListAction {
            return when (result) {
                is ApiSuccess -> Delete.Success
                is ApiFailure -> {
                    when (result.value) {
                        ActionOutcome.ConnectivityError -> Delete.ConnectivityError
                        else -> Delete.Failure(result.value.message)
                    }
                }
            }
        }

        private fun processAction(
            actions: CardListActions,
            action: SourceRequested
        ): Single<CardListAction> {
            // A thrown error becomes a failure with no message, so the reducer falls back to the
            // generic per-card text.
            return actions.removePaymentMethod(action.paymentMethodId)
                .map { mapActionResult(it) }
                .onErrorReturnItem(Delete.Failure(null))
        }

        private fun performAction(
            actions: CardListActions,
            perform: Observable<SourceRequested>
        ): Observable<CardListAction> {
            // flatMapSingle runs removals concurrently; the reducer's Deleting guard keeps it to
            // one at a time.
            return perform.flatMapSingle { processAction(actions, it) }
        }

        private fun logLoadError(log: EventsBuilder, error: Throwable): CardListAction {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.logError(log, "Exception while loading credit cards.", error)
            }

            return Load.LoadFailure
        }

        private fun mapLoadResult(state: LoadState<List<PaymentMethod.Card>>): CardListAction {
            return when (state) {
                // Idle maps back to a plain Load, so the state returns to loading.
                Idle -> Load
                is Loaded -> Load.LoadSuccess(state.value)
            }
        }

        private fun loadCreditCards(
            actions: CardListActions,
            log: EventsBuilder
        ): Observable<CardListAction> {
            // Stream errors are logged and turned into LoadFailure, which also ends the stream.
            return actions.paymentMethods
                .map { mapLoadResult(it) }
                .onErrorReturn { logLoadError(log, it) }
        }

        private fun bindEvents(actions: CardListActions, events: EventsBuilder) {
            events.source { loadCreditCards(actions, events) }
        }

        private fun initState(stateBuilder: StateBuilder) {
            stateBuilder.initial(CardsState.Loading())
        }

        private fun reduceChange(
            changeBuilder: KnotBuilder.ChangesBuilder,
            formatAction: FormatPaymentMethodAction,
            state: CardsState,
            change: CardListAction
        ): ReduceResult {
            // Each change either moves to a new state, moves and emits an effect, or is reported
            // as unhandled for the current state.
            return when (change) {
                // Reloading keeps the current cards so the list stays visible while loading.
                Load -> changeBuilder.next(CardsState.Loading(state.cards))
                is Load.LoadSuccess -> changeBuilder.next(CardsState.Ready(change.cards))
                // Load failure keeps any cards already shown and reports a generic error instead
                // of clearing the list.
                Load.LoadFailure -> changeBuilder.nextWith(
                    CardsState.Ready(state.cards),
                    CancelRequested(ErrorMessage.CREATOR.format(CreditCardStrings.ERROR_GENERIC))
                )
                is Delete -> {
                    // A second delete while one is in flight leaves the state unchanged, so only
                    // one removal request runs at a time.
                    when (state) {
                        is CardsState.Deleting -> changeBuilder.next(state)
                        else -> {
                            // The card is dropped from the list right away, and the old list is
                            // kept so a failed delete can restore it.
                            changeBuilder.nextWith(
                                CardsState.Deleting(
                                    oldCards = state.cards,
                                    newCards = state.cards.filter { it.id != change.card.id }
                                ),
                                SourceRequested(change.card.id)
                            )
                        }
                    }
                }
                // Success keeps the list already filtered when the delete began, so no reload is
                // needed.
                Delete.Success -> changeBuilder.next(CardsState.Ready(state.cards))
                is Delete.Failure -> {
                    // Failure restores the list from before the delete; a server message wins over
                    // the generic text naming the card.
                    when (state) {
                        is CardsState.Deleting -> changeBuilder.nextWith(
                            CardsState.Ready(state.oldCards),
                            CancelRequested(
                                change.message ?: ErrorMessage.CREATOR.format(
                                    CreditCardStrings.ERROR_DELETE_CARD,
                                    formatAction.format(state.deletedCard)
                                )
                            )
                        )
                        else -> changeBuilder.unhandled(state, change)
                    }
                }
                // Connectivity failures roll back the same way but show the connectivity error
                // instead of a per-card message.
                Delete.ConnectivityError -> when (state) {
                    is CardsState.Deleting -> changeBuilder.nextWith(
                        CardsState.Ready(state.oldCards),
                        CancelRequested(ErrorMessage.CREATOR.format(ErrorCode.CONNECTIVITY))
                    )
                    else -> changeBuilder.unhandled(state, change)
                }
                // Interrupt rolls back silently, with no error effect.
                Delete.Interrupt -> when (state) {
                    is CardsState.Deleting -> changeBuilder.next(CardsState.Ready(state.oldCards))
                    else -> changeBuilder.unhandled(state, change)
                }
                // Shows loading while the add-card destination is fetched; the SubmitRequested
                // binding answers with NavigateToAddCard or its failure.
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
            changes: KnotBuilder.ChangesBuilder,
            formatAction: FormatPaymentMethodAction
        ) {
            changes.reduce { state, change ->
                reduceChange(changes, formatAction, state, change)
            }
        }

        private fun performActions(
            actions: CardListActions,
            addPaymentMethodAction: GetAddPaymentMethodScreenAction,
            perform: ActionBuilder
        ) {
            // Deletes and add-card navigation are performed actions whose results feed back into
            // the reducer as changes.
            perform.bind(ActionBinding(SourceRequested::class.java) { performAction(actions, it) })

            val actionFlow = PerformFunction { flowPerform(addPaymentMethodAction, it) }
            perform.bind(
                ActionBinding(
                    SubmitRequested::class.java,
                    actionFlow::perform
                )
            )
        }

        private fun bindActions(
            paypalNonceFetcher: PaypalNonceFetcher,
            bind: ActionBuilder
        ) {
            // These effects are watched only for side effects and produce no changes.
            bind.watch(ActionBinding2(ConfirmRequested::class.java) { onCardClicked(paypalNonceFetcher, it) })
            bind.watch(ActionBinding2(CancelRequested::class.java) { onCardDeleted(paypalNonceFetcher, it) })
        }

        private fun configureActions(
            actions: CardListActions,
            addPaymentMethodAction: GetAddPaymentMethodScreenAction,
            paypalNonceFetcher: PaypalNonceFetcher,
            actionBuilder: ActionBuilder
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
            knotBuilder: KnotBuilder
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
            paypalNonceFetcher.dispatch(MandateFetcher(it.value))
        }

        private fun onCardDeleted(
            paypalNonceFetcher: PaypalNonceFetcher,
            it: CancelRequested
        ) {
            paypalNonceFetcher.dispatch(CancelMandate(it.value))
        }

        private fun buildFeature(
            actions: CardListActions,
            formatAction: GetAddPaymentMethodScreenAction,
            formatPaymentMethodAction: FormatPaymentMethodAction,
            paypalNonceFetcher: PaypalNonceFetcher
        ): Store<CardsState, KnotEffect> {
            return StoreFactory.create {
                configureKnot(
                    actions,
                    formatPaymentMethodAction,
                    formatAction,
                    paypalNonceFetcher,
                    this
                )
            }
        }

        /**
         * Builds the store, which starts in Loading and subscribes to the payment method stream.
         */
        fun createCreditCardList(
            actions: CardListActions,
            formatAction: GetAddPaymentMethodScreenAction,
            formatPaymentMethodAction: FormatPaymentMethodAction,
            paypalNonceFetcher: PaypalNonceFetcher
        ): Store<CardsState, KnotEffect> {
            return buildFeature(
                actions,
                formatAction,
                formatPaymentMethodAction,
                paypalNonceFetcher
            )
        }
    }
}
