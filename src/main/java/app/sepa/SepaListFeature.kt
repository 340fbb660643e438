/*
 * Builds the store for the SEPA list screen. The store starts in Loading and fires one Load at
 * once. configureChanges is a reducer: each incoming change yields a new SepaState and, at times,
 * an AddressFormatter request. registerActions binds those requests to work. Loading, deleting and
 * fetching the add-screen destination are turned back into SepaListAction changes that feed the
 * reducer again. Navigation and error requests are only passed to the EventConsumer. The operation
 * field of Ready holds the state of the delete and add-screen steps, so replies that arrive in an
 * unexpected state can be caught.
 */
package app.sepa

import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.Dispatchers
import errors.ErrorCode
import app.event.EventConsumer
import app.feature.attachStoreLogging
import text.ref.ErrorMessage
import app.payment2.GetAddPaymentMethodScreenAction
import result.Result2
import io.reactivex.rxjava3.core.Observable
import knot.ActionBinding
import knot.ActionBinding2
import knot.ActionBuilder
import knot.EventsBuilder
import app.sepa.SepaKnotBuilder as KnotBuilder
import app.sepa.SepaStateBuilder as StateBuilder
import app.sepa.SepaStore as Store
import knot.StoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal object SepaListFeature {

    fun create(
        paymentMethodFormatter: PaymentMethodFormatter,
        getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction,
        eventConsumer: EventConsumer,
    ): Store {
        return createFeature(paymentMethodFormatter, getAddPaymentMethodScreenAction, eventConsumer)
    }

    private fun createFeature(
        paymentMethodFormatter: PaymentMethodFormatter,
        getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction,
        eventConsumer: EventConsumer,
    ): Store {
        // The StoreFactory lambda's receiver is the knot builder, which is passed on so each part
        // is set up on the same builder.
        return StoreFactory {
            configureKnot(paymentMethodFormatter, getAddPaymentMethodScreenAction, eventConsumer, this)
        }
    }

    private fun configureKnot(
        paymentMethodFormatter: PaymentMethodFormatter,
        getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction,
        eventConsumer: EventConsumer,
        knotBuilder: KnotBuilder
    ) {
        knotBuilder.attachStoreLogging("SepaList")

        knotBuilder.state { configureState(this) }

        knotBuilder.events { configureEvents(this) }

        knotBuilder.changes { configureChanges(this) }

        knotBuilder.actions {
            registerActions(paymentMethodFormatter, getAddPaymentMethodScreenAction, eventConsumer, this)
        }
    }

    private fun configureState(stateBuilder: StateBuilder) {
        // The screen shows Loading before any data arrives, since the first Load is only fired
        // once the store starts.
        stateBuilder.initial(SepaState.Loading)
    }

    private fun configureEvents(eventsBuilder: EventsBuilder) {
        // Sends Load once when the store starts, so the first fetch needs no call from the UI.
        eventsBuilder.initial {
            Observable.just(
                SepaListAction.Load as Any,
            )
        }
    }

    private fun configureChanges(changesBuilder: KnotBuilder.ChangesBuilder) {
        changesBuilder.onChange { state, change ->
            when (change) {
                // Each Load, including a reload, shows Loading again and sends ConfirmRequested.
                // bindLoadAction runs the load for that request.
                SepaListAction.Load -> {
                    changesBuilder.withAction(
                        actionDispatch = SepaState.Loading,
                        action = AddressFormatter.ConfirmRequested,
                    )
                }
                // A failed load drops any Ready data and its operation.
                SepaListAction.Load.LoadFailure -> {
                    changesBuilder.only(SepaState.Failed)
                }
                is SepaListAction.Load.LoadSuccess -> {
                    // On a reload into an existing Ready, copy keeps the current operation, so a
                    // saved list in MandateNone survives. From Loading or Failed, a new Ready
                    // starts with the default MandatePending.
                    when (state) {
                        is SepaState.Ready -> {
                            changesBuilder.only(
                                state.copy(
                                    userId = change.value.userId,
                                    supportEmail = change.value.supportEmail,
                                    sepas = change.value.sepas,
                                )
                            )
                        }
                        else -> {
                            changesBuilder.only(
                                SepaState.Ready(
                                    userId = change.value.userId,
                                    supportEmail = change.value.supportEmail,
                                    sepas = change.value.sepas,
                                )
                            )
                        }
                    }
                }
                is SepaListAction.Delete -> {
                    // Removes the entry at once, before the server answers. Example: with sepas
                    // [A, B, C], deleting B gives sepas [A, C] and operation MandateNone([A, B,
                    // C]), and it sends SubmitRequested(B).
                    val ready = state as? SepaState.Ready ?: changesBuilder.unexpected(state, change)
                    // The previous list is kept so a failed delete can restore it
                    changesBuilder.withAction(
                        actionDispatch = ready.copy(
                            sepas = ready.sepas.filter { it.id != change.sepa.id },
                            operation = MandateState.MandateNone(ready.sepas),
                        ),
                        action = AddressFormatter.SubmitRequested(change.sepa),
                    )
                }

                // On success the filtered list stays, and MandatePending drops the saved copy.
                SepaListAction.Delete.DeleteSuccess -> {

                    val ready = state as? SepaState.Ready ?: changesBuilder.unexpected(state, change)
                    changesBuilder.only(ready.copy(operation = MandateState.MandatePending))
                }

                is SepaListAction.Delete.DeleteFailure -> {

                    // The old list is put back only if a MandateNone copy still exists. In the
                    // example, sepas goes back to [A, B, C]. An ErrorRequested is built only when
                    // the failure has a message.
                    val ready = state as? SepaState.Ready
                    val operation = ready?.operation as? MandateState.MandateNone
                    if (ready != null && operation != null) {
                        changesBuilder.withAction(
                            actionDispatch = ready.copy( sepas = operation.sepas, operation = MandateState.MandatePending),
                            action = change.error?.let { AddressFormatter.ErrorRequested(it) },
                        )
                    } else {
                        changesBuilder.unexpected(state, change)
                    }
                }

                // This is valid only while an add-screen request is running, which MandateReady
                // marks. The state goes back to MandatePending and a fixed error code is reported.
                SepaListAction.OpenAddSepaScreen.OpenAddSepaScreenError -> {
                    val ready = state as? SepaState.Ready
                    if (ready == null || ready.operation !is MandateState.MandateReady) {
                        changesBuilder.unexpected(state, change)
                    } else {
                        changesBuilder.withAction(
                            actionDispatch = ready.copy(operation = MandateState.MandatePending),
                            action = AddressFormatter.ErrorRequested(ErrorMessage.fromCode(ErrorCode.OpenAddSepaScreenError)),
                        )
                    }
                }
                is SepaListAction.OpenAddSepaScreen.OpenScreen -> {
                    // The fetched destination goes out through CancelRequested, which the watch
                    // binding sends to the event consumer as ShowLabelAction.
                    val ready = state as? SepaState.Ready
                    val dest = change.destination
                    if (ready == null || ready.operation !is MandateState.MandateReady) {
                        changesBuilder.unexpected(state, change)
                    } else {
                        changesBuilder.withAction(
                            actionDispatch = ready.copy(operation = MandateState.MandatePending),
                            action = AddressFormatter.CancelRequested(dest)
                        )
                    }
                }
                // MandateReady marks a running fetch. A second tap while it runs, or a tap when
                // not Ready, leaves the state as it is and starts no second fetch.
                SepaListAction.OpenAddSepaScreen -> {
                    val ready = state as? SepaState.Ready
                    if (ready != null && ready.operation !is MandateState.MandateReady) {
                        changesBuilder.withAction(
                            actionDispatch = ready.copy(operation = MandateState.MandateReady),
                            action = AddressFormatter.SourceRequested
                        )
                    } else {
                        changesBuilder.only(state)
                    }
                }
            }
        }
    }

    private fun registerActions(
        paymentMethodFormatter: PaymentMethodFormatter,
        getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction,
        eventConsumer: EventConsumer,
        actionBuilder: ActionBuilder
    ) {
        // The results of these invoke bindings come back into configureChanges as changes.
        // ConfirmRequested leads to Load.LoadSuccess or Load.LoadFailure.
        actionBuilder.invoke(
            ActionBinding(
                AddressFormatter.ConfirmRequested::class.java,
            ) {
                bindLoadAction(paymentMethodFormatter, it)
            }
        )

        // SubmitRequested becomes DeleteSuccess or DeleteFailure.
        actionBuilder(
            ActionBinding(
                AddressFormatter.SubmitRequested::class.java,
            ) {
                bindTransferAction(paymentMethodFormatter, it)
            }
        )

        // Dispatchers.Unconfined starts collecting on the thread that subscribes, without moving
        // to another dispatcher.
        actionBuilder(
            ActionBinding(
                AddressFormatter.SourceRequested::class.java,
            ) {
                // The Rx action stream is handled as a Flow and converted back
                wrapFlow(getAddPaymentMethodScreenAction, it.asFlow()).asObservable(Dispatchers.Unconfined)
            }
        )

        // Watch bindings only pass requests to the event consumer and make no state change.
        // CancelRequested becomes ShowLabelAction with its destination.
        actionBuilder.watch(
            ActionBinding2(
                AddressFormatter.CancelRequested::class.java,
            ) {
                eventConsumer.accept(SepaAction.ShowLabelAction(it.destination))
            }
        )

        // ErrorRequested becomes SelectItemAction with its message.
        actionBuilder.watch(
            ActionBinding2(
                AddressFormatter.ErrorRequested::class.java,
            ) {
                eventConsumer.accept(SepaAction.SelectItemAction(it.message))
            }
        )
    }

    /**
     * flatMap starts a separate load for each request, and the request's content is not used. If
     * loads overlap, each reports its result in the order it finishes.
     */
    private fun bindLoadAction(paymentMethodFormatter: PaymentMethodFormatter, actions: Observable<Any>): Observable<Any> =
        actions.flatMap { action ->
            paymentMethodFormatter.loadSepas()
                .map { result ->
                    when(result) {
                        is SepaLoadResult.SuccessState -> {
                            SepaListAction.Load.LoadSuccess(result) as Any
                        }

                        SepaLoadResult.FailureState -> {
                            SepaListAction.Load.LoadFailure as Any
                        }
                    }
                }
        }

    private fun bindTransferAction(paymentMethodFormatter: PaymentMethodFormatter, action: Observable<Any>): Observable<Any> {
        // flatMapSingle runs one deleteSepa call per request, and calls may overlap. The cast
        // depends on this binding getting only SubmitRequested. A failure carries the error
        // message and the entry, for restoring.
        return action.flatMapSingle { action ->
            val mapped = action as AddressFormatter.SubmitRequested
            paymentMethodFormatter.deleteSepa(mapped.sepa.id).map { result ->
                result.let {
                    when (it) {
                        is Result2.ApiSuccess -> SepaListAction.Delete.DeleteSuccess
                        is Result2.ApiFailure -> SepaListAction.Delete.DeleteFailure(it.value.message, mapped.sepa)
                    }
                }
            }
        }
    }

    /**
     * The Flow path lets a suspend call, fetchPaymentMethod, serve an Rx action stream.
     */
    private fun wrapFlow(useCase: GetAddPaymentMethodScreenAction, flow: Flow<Any>): Flow<Any> =
        SepaFlow(
            flow,
            useCase,
        )

    /**
     * A cold flow: each collect subscribes to upstream again and maps every value through
     * SepaCollector.
     */
    class SepaFlow(
        private val upstream: Flow<Any>,
        private val useCase: GetAddPaymentMethodScreenAction
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {

            upstream.collect(SepaCollector(collector, useCase))
        }

        class SepaCollector(
            private val binding: FlowCollector<Any>,
            private val useCase: GetAddPaymentMethodScreenAction
        ) : FlowCollector<Any> {
            /**
             * emit suspends while the fetch runs, so requests are handled one at a time in arrival
             * order. Any failure becomes OpenAddSepaScreenError, and a success becomes OpenScreen
             * with the returned value.
             */
            override suspend fun emit(value: Any) {
                value as AddressFormatter.SourceRequested
                binding.emit(
                    when (val result =
                        useCase.fetchPaymentMethod(GetAddPaymentMethodScreenAction.PaymentMethodType.Sepa)) {
                        is Result2.ApiFailure ->
                            SepaListAction.OpenAddSepaScreen.OpenAddSepaScreenError
                        is Result2.ApiSuccess ->
                            SepaListAction.OpenAddSepaScreen.OpenScreen(result.value)
                    }
                )
            }
        }
    }
}
