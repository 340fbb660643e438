/*
 * Switches user tracking on or off through a round trip. A Checked change stores a pending
 * SetTracking action in the ready state and emits it. The action runs through an Rx-to-Flow bridge
 * that calls the injected update on Dispatchers.IO, and the result returns as a Success or Failure
 * change. The stored action instance links request and result: the result reducers act only when
 * the returned action is that very instance, so replies to replaced requests are dropped.
 */
package app.newsletter

import app.feature.Feature
import app.settings.ReceiptEvent
import app.settings.SettingsAction
import app.settings.Switch
import app.settings.ViewState
import app.settings.profile.RideUpdatesUpdate
import io.reactivex.rxjava3.core.Observable
import knot.ActionBinding
import knot.ActionBuilder
import knot.FeatureBuilder
import de.halfbit.knot3.Effect
import de.halfbit.knot3.PrimeBuilder
import knot.FeatureKnot
import knot.ReduceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import result.Result2

class UserTrackingFeature(private val setUserTrackingAction: RideUpdatesUpdate) : Feature {

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> { registerPrime(this) }
    }

    private fun registerPrime(builder: FeatureBuilder) {
        builder.changes { registerChangeReducers(this) }
        builder.actions { registerPerform(this) }
    }

    private fun registerPerform(actions: ActionBuilder) {
        // Each SetTracking action emitted by reduceChecked leads to one update call whose result
        // re-enters the reducers below.
        actions.bind(
            ActionBinding(
                SettingsAction.SetTracking::class.java,
                PerformAdapter(this::createActionFlow)
            )
        )
    }

    private fun createActionFlow(flow: Flow<SettingsAction.SetTracking>): Flow<TrackingChange> {
        return ActionFlow(flow, this)
    }

    private fun registerChangeReducers(changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>) {
        changes.reduce(TrackingChange.Checked::class) { state, change -> reduceChecked(changes, state, change) }
        changes.reduce(TrackingChange.Checked.Success::class) { state, change -> reduceSuccess(changes, state, change) }
        changes.reduce(TrackingChange.Checked.Failure::class) { state, change -> reduceFailure(changes, state, change) }
    }

    private fun reduceChecked(
        changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        change: TrackingChange.Checked
    ): ReduceResult {
        // Returns the state unchanged when tracking is absent or already matches the request.
        // Example: with isEnabled false, on true creates a new action, while on false does nothing
        // even if an earlier switch-on request is still pending.
        return when (state) {
            is ViewState.Ready -> if (state.tracking == null) {
                changes.next(state)
            } else if (state.tracking.isEnabled == change.on) {
                changes.next(state)
            } else {
                val action = SettingsAction.SetTracking(state.userVersion, change.on)
                // Storing the action in the operation and emitting that same object lets the
                // result reducers match the reply to this exact request.
                changes.nextWith(
                    state.copy(
                        tracking = state.tracking.copy(
                            operation = Switch.Operation(
                                change.on,
                                action
                            )
                        )
                    ),
                    action
                )
            }

            else -> Effect.WithAction(state, null)
        }
    }

    private fun reduceSuccess(
        changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        change: TrackingChange.Checked.Success
    ): ReduceResult {
        // Identity rather than equality matters here. If on is requested twice at the same
        // version, the two actions are equal data objects, but only the one last stored in the
        // operation is applied. A match also means tracking is non-null, which the !! relies on.
        return when (state) {
            is ViewState.Ready -> if (change.action === state.tracking?.operation?.action) {
                changes.next(
                    state.copy(
                        userVersion = change.version,
                        tracking = state.tracking!!.copy(enabled = change.on, operation = null)
                    )
                )
            } else {
                changes.next(state)
            }

            else -> Effect.WithAction(state, null)
        }
    }

    private fun reduceFailure(
        changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        change: TrackingChange.Checked.Failure
    ): ReduceResult {
        // Uses the same identity check as reduceSuccess. On a match the pending operation is
        // cleared while enabled keeps its old value, and an error event is emitted only when the
        // failure carries a message.
        return when (state) {
            is ViewState.Ready -> if (change.action === state.tracking?.operation?.action) {
                Effect.WithAction(
                    state.copy(tracking = state.tracking!!.copy(operation = null)),
                    change.message?.let { ReceiptEvent.Error(it).wrapEvent() }
                )
            } else changes.next(state)

            else -> Effect.WithAction(state, null)
        }
    }

    /**
     * Success and Failure are nested inside Checked but extend TrackingChange directly, and each
     * carries the SetTracking instance it answers.
     */
    sealed class TrackingChange {
        data class Checked(val on: Boolean) : TrackingChange() {
            data class Success(val version: Int, val on: Boolean, val action: SettingsAction.SetTracking) :
                    TrackingChange()

            data class Failure(val message: ErrorMessage?, val action: SettingsAction.SetTracking) :
                    TrackingChange()
        }
    }

    /** Adapts a flow-based transformer to the Rx perform API, running it on [Dispatchers.IO]. */
    private class PerformAdapter(
        private val action: (Flow<SettingsAction.SetTracking>) -> Flow<TrackingChange>
    ) : (Observable<SettingsAction.SetTracking>) -> Observable<TrackingChange> {
        /**
         * Turns the incoming Observable into a Flow, runs the transformer, and converts the result
         * back, collecting on Dispatchers.IO so the update calls run on that dispatcher.
         */
        fun perform(observable: Observable<SettingsAction.SetTracking>): Observable<TrackingChange> {
            return action(observable.asFlow())
                .asObservable(Dispatchers.IO)
        }

        override fun invoke(observable: Observable<SettingsAction.SetTracking>): Observable<TrackingChange> =
            perform(observable)
    }

    private class ActionFlow(
        private val flow: Flow<SettingsAction.SetTracking>,
        private val feature: UserTrackingFeature
    ) :
            Flow<TrackingChange> {

        override suspend fun collect(collector: FlowCollector<TrackingChange>) {
            // Each upstream action maps to exactly one change, one at a time, so a second action
            // waits until the first call returns.
            flow.collect(ActionCollector(collector, feature))
        }

        class ActionCollector(
            private val collector: FlowCollector<TrackingChange>,
            private val feature: UserTrackingFeature
        ) : FlowCollector<Any?> {

            /**
             * The value is cast to SetTracking, and that original instance is put into the result
             * so the reducers can compare it by identity.
             */
            override suspend fun emit(value: Any?) {
                value as SettingsAction.SetTracking
                collector.emit(
                    when (val result = feature.setUserTrackingAction(value.version, value.on)) {

                        is Result2.ApiSuccess -> TrackingChange.Checked.Success(
                            result.value.userVersion,
                            result.value.isTracked,
                            value
                        )

                        is Result2.ApiFailure -> TrackingChange.Checked.Failure(
                            (result.value as ActionOutcome).message,
                            value
                        )
                    }
                )
            }
        }
    }
}
