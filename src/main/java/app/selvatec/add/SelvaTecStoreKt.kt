/*
 * Builds the Knot store behind the SelvaTec view model: SelvaTecEvent changes are reduced against
 * SelvaTecState, and the reducer emits AddressFormatter actions that either call outside
 * collaborators or, for SubmitRequested, run the URL fetch. configureStore sets logging, the
 * initial state, the reducer and then the action handlers, all on one builder.
 */
package app.selvatec.add

import app.feature.attachStoreLogging
import app.payment2.PaymentRepositoryRefresherContract
import di.component.DialogComponent
import de.halfbit.knot3.keep
import de.halfbit.knot3.update
import de.halfbit.knot3.Knot as Store
import knot.StoreFactory
import selvatec.form.StateBuilder
import relay.ActionRelay

/**
 * Entry point for the view model; eventRelay and inputRelay are the outputs the store's action
 * handlers write to.
 */
internal fun createStore(
    eventRelay: ActionRelay,
    inputRelay: DialogComponent,
    getSelvaTecUrlAction: StateBuilder,
    refreshPaymentMethods: PaymentRepositoryRefresherContract,
): Store<SelvaTecState, SelvaTecEvent> =
    buildStore(eventRelay, inputRelay, getSelvaTecUrlAction, refreshPaymentMethods)

private fun buildStore(
    eventRelay: ActionRelay,
    inputRelay: DialogComponent,
    getSelvaTecUrlAction: StateBuilder,
    refreshPaymentMethods: PaymentRepositoryRefresherContract,
): Store<SelvaTecState, SelvaTecEvent> = StoreFactory.create<SelvaTecState, SelvaTecEvent, AddressFormatter> {
    configureStore(refreshPaymentMethods, eventRelay, inputRelay, getSelvaTecUrlAction, this)
}

private fun configureStore(
    refreshPaymentMethods: PaymentRepositoryRefresherContract,
    eventRelay: ActionRelay,
    inputRelay: DialogComponent,
    getSelvaTecUrlAction: StateBuilder,
    storeBuilder: KnotBuilder,
) {
    storeBuilder.attachStoreLogging("AddSelvaTecPaymentMethodViewModel")
    initState(storeBuilder)
    configureChanges(storeBuilder)
    storeBuilder.actions {
        configureActions(refreshPaymentMethods, eventRelay, inputRelay, getSelvaTecUrlAction, this)
    }
}

private fun initState(builder: KnotBuilder) {
    builder.state<SelvaTecState> { initial(SelvaTecState()) }
}

private fun configureActions(
    refreshPaymentMethods: PaymentRepositoryRefresherContract,
    eventRelay: ActionRelay,
    inputRelay: DialogComponent,
    getSelvaTecUrlAction: StateBuilder,
    builder: ActionBuilder,
) {
    // Confirm only triggers a payment-method refresh; the reducer reaches it from Complete through
    // update.
    builder.action(ActionBinding(AddressFormatter.ConfirmRequested::class.java) {
        refreshPaymentMethods.invoke()
    })

    // The wrapped TextStyle2 goes to eventRelay, where the view model's onComplete, onLoading,
    // onOpenUrl and onError streams filter it by type.
    builder.action(ActionBinding(AddressFormatter.CancelRequested::class.java) {
        eventRelay.accept(it.value)
    })

    // The URL goes to inputRelay, which the view model's onLoadFinished reads.
    builder.action(ActionBinding(AddressFormatter.SourceRequested::class.java) {
        inputRelay.accept(it.value)
    })

    // SubmitRequested is the only action that runs asynchronously, turning a payment type into
    // OpenSelvaTecUrl or Error.
    builder.flowAction(
        ActionBinding2(
            AddressFormatter.SubmitRequested::class.java,
            PerformFunction { upstream ->
                PerformFlow(
                    upstream = upstream,
                    getSelvaTecUrlAction = getSelvaTecUrlAction
                )
            }
        )
    )
}

/**
 * BackPressed maps to Loading when the web view can still go back and to OpenUrl otherwise, which
 * selects onLoading or onOpenUrl downstream.
 */
private fun configureChanges(builder: KnotBuilder) {
    builder.change<SelvaTecEvent> {
        // For example, LoadSelvaTecUrl(CARD) keeps state and emits SubmitRequested(CARD); the
        // fetch yields OpenSelvaTecUrl(url), which emits SourceRequested(url) and so reaches
        // inputRelay. LoadingProgress(40) only copies 40 into progressPercent, without clamping.
        reduce { change -> reduceChange(this@change, this, change) }
    }
}

/**
 * Each event yields at most one side effect. Complete, OpenSelvaTecUrl and Error emit an action,
 * BackPressed passes its action to update, LoadSelvaTecUrl emits SubmitRequested, and
 * LoadingProgress only changes state.
 */
private fun reduceChange(
    changes: de.halfbit.knot3.KnotBuilder.ChangesBuilder<SelvaTecState, SelvaTecEvent, AddressFormatter>,
    state: SelvaTecState,
    change: SelvaTecEvent,
): ReduceResult = when (change) {
    is SelvaTecEvent.Complete -> changes.update(state, AddressFormatter.ConfirmRequested)
        .emit(AddressFormatter.CancelRequested(TextStyle2.Complete))
    is SelvaTecEvent.LoadSelvaTecUrl -> changes.keep(state).emit(AddressFormatter.SubmitRequested(change.type))
    is SelvaTecEvent.OpenSelvaTecUrl -> changes.keep(state).emit(AddressFormatter.SourceRequested(change.url))
    is SelvaTecEvent.LoadingProgress -> changes.keep(state.copy(progressPercent = change.progress))
    is SelvaTecEvent.BackPressed -> changes.update(
        state,
        AddressFormatter.CancelRequested(if (change.webViewCanGoBack) TextStyle2.Loading else TextStyle2.OpenUrl)
    )
    is SelvaTecEvent.Error -> changes.keep(state).emit(AddressFormatter.CancelRequested(TextStyle2.Error(change.message)))
}

/**
 * Used when a RideData carries no URL, so the store must fetch one for this payment type.
 */
fun RideData.toPaymentType(): StateBuilder.PaymentType = when (this) {
    is RideData.Card -> StateBuilder.PaymentType.CARD
    is RideData.SepaDebit -> StateBuilder.PaymentType.SEPA_DEBIT
}
