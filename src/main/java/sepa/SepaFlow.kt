/*
 * Builds a Knot state machine that walks a user through adding a SEPA mandate. An event source
 * fetches the mandate status once, turning it into a Loaded or Error change. The reducer turns
 * Loaded into an editable FormState, accepts field edits only while the phase is Idle, and then
 * steps the phase Preparing → Confirming → Saving → Saved. Each step emits an action whose handler
 * either maps back into a change or is pushed out to the effect consumer. The require and whenever
 * helpers gate every phase-dependent change on the current FormState phase.
 */
package sepa

import io.reactivex.rxjava3.functions.Consumer
import app.feature.attachStoreLogging
import app.feature.flowPerform
import app.feature.observeSuspend
import kotlinx.coroutines.flow.map
import result.Result2 as KnotResult
import de.halfbit.knot3.ReduceResult
import de.halfbit.knot3.bindWith
import de.halfbit.knot3.keep
import de.halfbit.knot3.update
import sepa.AddSepaState as FlowState
import sepa.FlowChange as SepaEvent
import de.halfbit.knot3.Knot
import de.halfbit.knot3.knot

// Shared flow composing SEPA mandate setup.
//
// Redux-style flow: state machine transitions live in the change reducer, while
// side effects (API calls, Stripe SDK launches) are routed through actions,
// either back to changes or out to the effect consumer.
fun isInProgress(operation: FormPhase): Boolean {
    // True for any phase other than Idle and Saved, such as Preparing, Confirming or Saving.
    return operation != FormPhase.Idle && operation != FormPhase.Saved
}
/**
 * The three handlers run the fetch, prepare and save calls, handleConfirm runs inside a block
 * given to the effect consumer, and api receives every outward effect.
 */
fun createFlow(
    getMandateStatus: MandateFetcher,
    handlePrepareSepa: SourceCreator,
    handleSaveSepa: ActivityResultHandler,
    handleConfirm: MandateConfirmer,
    api: Consumer<AddSepaEffect>,
): Knot<FlowState, SepaEvent> {
    val flow = knot<FlowState,
            SepaEvent,
            AddSepaAction> {

        attachStoreLogging("AddSepa")

        state {
            // The state stays EmptyState until the fetch result arrives as a Loaded or Error
            // change.
            initial = FlowState.EmptyState
        }

        // Events: fetch the initial form data and emit it as a change.
        events {

            observeSuspend {

                // A success becomes Loaded with the fetched values, and a failure becomes Error
                // with the failure's message.
                when (val result = getMandateStatus.fetchMandate()) {
                    is KnotResult.ApiSuccess -> SepaEvent.Loaded(result.value)

                    is KnotResult.ApiFailure ->
                        SepaEvent.Error(result.error.error)
                }
            }
        }

        // Changes: assemble fetched defaults into an editable form immediately,
        // track the user's transient input as they type, and let network/API
        // events drive the lifecycle states.
        changes {

            reduce { change ->

                when (change) {

                    is SepaEvent.Loaded ->
                        when (this) {

                            is FlowState.FormState ->
                                unhandled(this, change)

                            // Only the name, email and company are copied from the fetch result,
                            // so iban keeps whatever FormState's constructor gives it. A Loaded
                            // arriving while a form already exists is reported as unhandled, so it
                            // cannot overwrite the user's input.
                            FlowState.EmptyState, FlowState.ClosedState ->
                                keep(
                                    FlowState.FormState(
                                        change.result.name,
                                        change.result.email,
                                        change.result.company
                                    )
                                )
                        }

                    is SepaEvent.Name ->
                        require(
                            this@changes,
                            change,
                            FormPhase.Idle
                        ) {

                            // Edits are accepted only in the Idle phase; while a request is in
                            // flight they are reported as unhandled, so the values sent cannot
                            // change under it.
                            keep(copy(name = change.name))
                        }

                    is SepaEvent.Email ->
                        require(
                            this@changes,
                            change,
                            FormPhase.Idle
                        ) {

                            keep(copy(email = change.email))
                        }

                    is SepaEvent.Iban ->
                        require(
                            this@changes,
                            change,
                            FormPhase.Idle
                        ) {

                            keep(copy(iban = change.iban))
                        }

                    // Uses whenever rather than require, so a repeated submit while busy leaves
                    // the state as it is instead of being reported.
                    SepaEvent.PrepareSepa ->
                        whenever(
                            this@changes,
                            FormPhase.Idle
                        ) {

                            update(
                                copy(operation = FormPhase.Preparing),
                                AddSepaAction.PrepareSepa(
                                    name.trim(),
                                    email.trim(),
                                    iban.trim()
                                )
                            )
                        }

                    is SepaEvent.PrepareSepa.Success ->
                        require(
                            this@changes,
                            change,
                            FormPhase.Preparing
                        ) {

                            // The ConfirmSepa action is not mapped back to a change. The flow
                            // waits in Confirming until a SaveSepa change arrives from outside.
                            update(
                                copy(operation = FormPhase.Confirming),
                                AddSepaAction.ConfirmSepa(change.result)
                            )
                        }

                    is SepaEvent.SaveSepa ->
                        require(
                            this@changes,
                            change,
                            FormPhase.Confirming
                        ) {

                            // The request code and data come from the SaveSepa change, and
                            // SaveSepa is accepted only while confirmation is pending.
                            update(
                                copy(operation = FormPhase.Saving),
                                AddSepaAction.SaveSepa(
                                    change.requestCode,
                                    change.data
                                )
                            )
                        }

                    is SepaEvent.SaveSepa.Success ->
                        require(
                            this@changes,
                            change,
                            FormPhase.Saving
                        ) {

                            // Saved accepts no further edits or submits, because every guard here
                            // expects Idle or an in-flight phase.
                            keep(copy(operation = FormPhase.Saved))
                        }

                    is SepaEvent.Error -> {

                        // An Error is accepted in any phase, so it can also arrive from the
                        // initial fetch.
                        val state = this

                        // Stay in the editable state so the user can correct
                        // their input and retry; the error, if any, is forwarded
                        // as a ShowError action.
                        if (state is FlowState.FormState) {

                            // A null error resets the phase to Idle without emitting ShowError.
                            update(
                                state.copy(operation = FormPhase.Idle),
                                change.error?.let {

                                    AddSepaAction.ShowError(it)
                                }
                            )

                        } else {

                            // With no form to return to, the flow closes, but a later Loaded can
                            // still build a form from ClosedState.
                            keep(FlowState.ClosedState)
                        }
                    }
                }
            }
        }

        // Actions: bind side effects of the shared flow.
        actions {

            // Each PrepareSepa action is turned into one change. The failure's error may be null,
            // and that gives an Error(null) that silently resets the phase to Idle.
            flowPerform<AddSepaAction.PrepareSepa> {

                map { event ->

                    when (val result = handlePrepareSepa(
                        event.name,
                        event.email,
                        event.iban
                    )) {

                        is KnotResult.ApiSuccess ->
                            SepaEvent.PrepareSepa.Success(result.value)

                        is KnotResult.ApiFailure ->
                            SepaEvent.Error(result.error?.error)
                    }
                }
            }

            // On success no data is carried forward; the reducer only marks the form as Saved.
            flowPerform<AddSepaAction.SaveSepa> {

                map { event ->

                    when (val result = handleSaveSepa(
                        event.requestCode,
                        event.data
                    )) {

                        is KnotResult.ApiSuccess ->
                            SepaEvent.SaveSepa.Success

                        is KnotResult.ApiFailure ->
                            SepaEvent.Error(result.error.error)
                    }
                }
            }

            // The confirmation needs a host to run in, so it is wrapped in a block and handed to
            // the consumer instead of being called here.
            bindWith<AddSepaAction.ConfirmSepa> {

                api.accept(
                    AddSepaEffect.RunBlockEffect {

                        // The block runs with the hosting activity as receiver.
                        handleConfirm.confirm(this, it.params)
                    }
                )
            }

            // The message is forwarded unchanged to the consumer for display.
            bindWith<AddSepaAction.ShowError> {

                api.accept(
                    AddSepaEffect.ShowErrorEffect(it.message)
                )
            }
        }
    }
    return flow
}
// Shared guard helper: only process a change when the local state matches the
// operation the event expects, otherwise report it as unhandled.

private fun FlowState.require(
    changes: ChangesBuilder<SepaEvent,
            FlowState,
            AddSepaAction>,
    change: SepaEvent,
    operation: FormPhase,
    block: FlowState.FormState.() -> ReduceResult<FlowState,
            AddSepaAction>,
): ReduceResult<FlowState, AddSepaAction> {
    // Both a non-form state and a phase mismatch count as unhandled; for example, Email during
    // Preparing falls out here.
    if (this !is FlowState.FormState ||
        this.operation != operation
    ) {
        return changes.unhandled(this, change)
    }
    return block(this)
}

// Same guard as require, but keeps the current state instead of reporting the
// change when the operation does not match.
private fun FlowState.whenever(
    changes: ChangesBuilder<SepaEvent,
            FlowState,
            AddSepaAction>,
    operation: FormPhase,
    block: FlowState.FormState.() -> ReduceResult<FlowState,
            AddSepaAction>,
): ReduceResult<FlowState, AddSepaAction> {
    // Returns the unchanged state with no action when the guard fails, so nothing is reported.
    return if (this is FlowState.FormState &&
        this.operation == operation
    ) block(this)
    else changes.keep(this)
}
