/*
 * Handles two navigation actions while the settings view is ready. Going to the account screen
 * replaces the state with a completed state, and going to settings keeps the state but emits a
 * dismissed-receipt signal. Both reducers are registered on one prime's change builder, and in any
 * state other than ViewState.Ready they return the state unchanged with no action.
 */
package app.newsletter

import app.feature.Feature
import app.settings.NavigationAction
import app.settings.ReceiptEvent
import app.settings.SettingsAction
import app.settings.ViewState
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ReduceResult
import de.halfbit.knot3.Effect
import de.halfbit.knot3.PrimeBuilder

class ResetTrackingFeature : Feature {

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> { registerResets(this) }
    }

    private fun registerResets(builder: FeatureBuilder) {
        builder.changes { registerResetChanges(this) }
    }

    private fun registerResetChanges(changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>) {
        changes.reduce(NavigationAction.GotoAccount::class) { state, action -> reduceCleared(changes, state, action) }
        changes.reduce(NavigationAction.GotoSettings::class) { state, action -> reduceClearConsent(changes, state, action) }
    }

    private fun reduceCleared(
        changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        action: NavigationAction.GotoAccount
    ): ReduceResult {
        // Only a ready view reacts here; Completed is built fresh, so nothing held in the ready
        // state carries over.
        return when (state) {
            is ViewState.Ready -> changes.next(ViewState.Completed())
            else -> Effect.WithAction(state, null)
        }
    }

    private fun reduceClearConsent(
        changes: PrimeBuilder.ChangesBuilder<Any, Any, Any>,
        state: Any,
        action: NavigationAction.GotoSettings
    ): ReduceResult {
        return when (state) {
            is ViewState.Ready -> changes.nextWith(
                state,
                SettingsAction.SendSignal(ReceiptEvent.Dismissed)
            )

            else -> Effect.WithAction(state, null)
        }
    }
}
