package app.newsletter

import app.feature.Feature
import app.settings.NavigationAction
import app.settings.ReceiptEvent
import app.settings.SettingsAction
import app.settings.ViewState
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ReduceResult

class ResetTrackingFeature : Feature {

    override fun install(knot: FeatureKnot) {
        knot.prime { registerResets(this) }
    }

    private fun registerResets(builder: FeatureBuilder) {
        builder.changes { registerResetChanges(this) }
    }

    private fun registerResetChanges(changes: FeatureBuilder.ChangeBuilder) {
        changes.reduce(NavigationAction.GotoAccount::class) { state, action -> reduceCleared(changes, state, action) }
        changes.reduce(NavigationAction.GotoSettings::class) { state, action -> reduceClearConsent(changes, state, action) }
    }

    private fun reduceCleared(
        changes: FeatureBuilder.ChangeBuilder,
        state: ViewState,
        action: NavigationAction.GotoAccount
    ): ReduceResult {
        // Going to the account replaces a ready screen with a new Completed state and drops all
        // tracking data, including a pending operation.
        return when (state) {
            is ViewState.Ready -> changes.reduced(ViewState.Completed())
            else -> ReduceResult.Reduced(state, null)
        }
    }

    private fun reduceClearConsent(
        changes: FeatureBuilder.ChangeBuilder,
        state: ViewState,
        action: NavigationAction.GotoSettings
    ): ReduceResult {
        // Going to settings leaves the state as it is and only signals that the receipt was
        // dismissed.
        return when (state) {
            is ViewState.Ready -> changes.reducedWith(
                state,
                SettingsAction.SendSignal(ReceiptEvent.Dismissed)
            )

            else -> ReduceResult.Reduced(state, null)
        }
    }
}
