package app.feature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import knot.FeatureKnot

class StateBridge(
    private val stateFlow: MutableStateFlow<Any>,
    private val scope: CoroutineScope,
) : Feature {
    data class StateChange(val state: Any)

    override fun register(knot: FeatureKnot) {
        /**
         * Knot state is mirrored into stateFlow; only later writes from elsewhere flow back as
         * StateChange.
         */
        knot.state.distinctUntilChanged().subscribe { stateFlow.value = it }
        scope.launch {
            // Skips the current value so the state already pushed from knot is not sent back as a
            // change.
            stateFlow.drop(1).collect {
                knot.change.accept(StateChange(it))
            }
        }
        knot.registerPrime<StateChange, Any> {
            changes { reduce<StateChange> { change -> change.state.only } }
        }
    }
}
