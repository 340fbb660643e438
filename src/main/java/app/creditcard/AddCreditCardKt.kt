package app.creditcard

import kotlinx.coroutines.flow.map as K
import result.Result2
import app.feature.attachStoreLogging
import app.feature.flowPerform
import app.feature.observeSuspend
import errors.ErrorCode
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.Knot
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.StateBuilder
import de.halfbit.knot3.knot
import di.component.DialogComponent
import text.ref.ErrorMessage
import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.Fragment
import app.stripe.Initializer
import app.stripe.PaymentSelection
import relay.ActionRelay

internal fun create(
    paymentProcessor: PaymentProcessor,
    activityResultHandler: ActivityResultHandler,
    initializer: Initializer,
    actionRelay: ActionRelay,
    apiService: DialogComponent,
    dialogComponent: DialogComponent,
): Knot<AddCardState, CardSaveAction> = buildStore(
    paymentProcessor,
    activityResultHandler,
    initializer,
    actionRelay,
    apiService,
    dialogComponent
)

private fun buildStore(
    paymentProcessor: PaymentProcessor,
    activityResultHandler: ActivityResultHandler,
    initializer: Initializer,
    actionRelay: ActionRelay,
    apiService: DialogComponent,
    dialogComponent: DialogComponent,
) = knot<AddCardState, CardSaveAction, AddCardAction> {
    configureStore(
        paymentProcessor,
        activityResultHandler,
        apiService,
        dialogComponent,
        actionRelay,
        initializer,
        this
    )
}

private fun configureStore(
    paymentProcessor: PaymentProcessor,
    activityResultHandler: ActivityResultHandler,
    apiService: DialogComponent,
    dialogComponent: DialogComponent,
    actionRelay: ActionRelay,
    initializer: Initializer,
    it: KnotBuilder<AddCardState, CardSaveAction, AddCardAction>
) {
    // Logging is attached before the state, changes and actions are set up, using the
    // AddCreditCard tag.
    it.attachStoreLogging("AddCreditCard")
    // The store starts in Initialising and waits for the initializer event before accepting work.
    it.state { configureInitialState(this) }
    it.changes { configureChanges(this) }
    it.actions {
        configureActions(
            paymentProcessor,
            activityResultHandler,
            apiService,
            dialogComponent,
            actionRelay,
            this
        )
    }
    it.events { handleEvents(initializer, this) }
}

private fun configureInitialState(it: StateBuilder<AddCardState>) {
    it.initial = AddCardState.Initialising
}

private fun configureChanges(it: KnotBuilder.ChangesBuilder<AddCardState, CardSaveAction, AddCardAction>) {
    it.reduce { change -> reduceChange(it, this, change) }
}

private fun reduceChange(
    it: KnotBuilder.ChangesBuilder<AddCardState, CardSaveAction, AddCardAction>,
    state: AddCardState,
    change: CardSaveAction
) = with(it) {
    when (change) {
        // Reaching Ready triggers StripeInitialised, which pushes Unit to the api service.
        CardSaveAction.Ready -> AddCardState.Ready +
            AddCardAction.StripeInitialised
        is CardSaveAction.Create -> AddCardState.Creating +
            AddCardAction.Create(
                change.cardParams
            )
        is CardSaveAction.Create.Success -> AddCardState.Creating.Success +
            AddCardAction.Confirm(
                change.confirmation
            )
        is CardSaveAction.Save -> AddCardState.Saving +
            AddCardAction.Save(
                change.requestCode,
                change.data
            )
        is CardSaveAction.Failure -> AddCardState.Ready + change.error?.let {
            AddCardAction.Failure(
                it
            )
        }
        // Complete is terminal: no action follows, and every later change still depends on an
        // event or action to arrive.
        CardSaveAction.Complete -> AddCardState.Complete.only
    }
}

private fun configureActions(
    paymentProcessor: PaymentProcessor,
    activityResultHandler: ActivityResultHandler,
    apiService: DialogComponent,
    dialogComponent: DialogComponent,
    actionRelay: ActionRelay,
    actions: ActionsBuilder<CardSaveAction, AddCardAction>
) {
    // Create and Save run as flows that map each request to exactly one change, either success or
    // Failed, so every attempt leaves the Creating or Saving state.
    actions.flowPerform<AddCardAction.Create, _, _> { performInput(paymentProcessor) }
    actions.flowPerform<AddCardAction.Save, _, _> { performResult(activityResultHandler) }
    actions.watch<AddCardAction.StripeInitialised> { forwardClearAction(apiService, it) }
    actions.watch<AddCardAction.Confirm> { forwardSaveAction(dialogComponent, it) }
    // Failures carry a non-null error here, because the reducer only emits Failure when the error
    // exists.
    actions.watch<AddCardAction.Failure> { submitCard(actionRelay, it) }
}

private fun Flow<AddCardAction.Create>.performInput(paymentProcessor: PaymentProcessor): Flow<CardSaveAction> =
    K { input ->
        when (val result = paymentProcessor.process(input.cardParams) as Result2<suspend (Fragment) -> Unit, ErrorMessage?>) {
            is Result2.ApiSuccess -> CardSaveAction.Create.Success(result.value)
            is Result2.ApiFailure -> CardSaveAction.Failure(result.value)
        }
    }

private fun Flow<AddCardAction.Save>.performResult(activityResultHandler: ActivityResultHandler): Flow<CardSaveAction> =
    K { save ->
        when (val result = activityResultHandler.onActivityResult(save.requestCode, save.data) as Result2<Unit, ErrorMessage?>) {
            is Result2.ApiSuccess -> CardSaveAction.Complete
            is Result2.ApiFailure -> CardSaveAction.Failure(result.value)
        }
    }

private fun handleEvents(
    initializer: Initializer,
    events: EventsBuilder<CardSaveAction>
) {
    // Initialisation runs once as an event source; until it reports back, the state stays
    // Initialising and no card can be created.
    events.observeSuspend(suspendSource = {
        when (val result = initializer.initialize()) {
            is Result2.ApiSuccess -> CardSaveAction.Ready
            is Result2.ApiFailure -> CardSaveAction.Failure(
                // Only the generic failure carries an error message; the other outcomes fail without one
                when (result.value) {
                    PaymentSelection.Pending,
                    PaymentSelection.Inactive,
                    PaymentSelection.Unknown -> null
                    // Only the generic failure carries an error message; Pending, Inactive and
                    // Unknown yield a Failed change with a null error, so the reducer returns to
                    // Ready without a Failure action.
                    PaymentSelection.GenericFailure -> ErrorMessage.fromCode(ErrorCode.UNKNOWN)
                }
            )
        }
    })
}

private fun forwardClearAction(apiService: DialogComponent, action: AddCardAction.StripeInitialised) = apiService.accept(Unit)

private fun forwardSaveAction(dialogComponent: DialogComponent, action: AddCardAction.Confirm) = dialogComponent.accept(action.confirmation)

private fun submitCard(actionRelay: ActionRelay, action: AddCardAction.Failure) = actionRelay.accept(action.error)
