/*
 * Watches each SendSignal action and passes its signal to the relay's accept. This handler
 * registers no reducers.
 */
package app.newsletter

import app.feature.Feature
import app.settings.SettingsAction
import app.settings.ViewState
import relay.ActionRelay
import de.halfbit.knot3.CompositeKnot
import knot.FeatureKnot

internal class SignalHandler(
    private val signaler: ActionRelay
) : Feature {
    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, SettingsAction> {
            actions {
                watch<SettingsAction.SendSignal> {
                    signaler.accept(it.signal)
                }
            }
        }
    }
}
