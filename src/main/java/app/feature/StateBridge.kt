package app.feature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import knot.FeatureKnot
import java.util.Collections
import java.util.WeakHashMap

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
        // The states the knot itself pushed: seen again in stateFlow, they are not changes from elsewhere (a late
        // echo of an older one would put the knot back).
        val pushed = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
        knot.state.subscribe { synchronized(pushed) { pushed += it } }
        knot.state.distinctUntilChanged().subscribe { stateFlow.value = it }
        scope.launch {
            // Skips the current value so the state already pushed from knot is not sent back as a
            // change.
            stateFlow.drop(1).collect {
                if (synchronized(pushed) { it !in pushed }) knot.change.accept(StateChange(it))
            }
        }
        knot.registerPrime<StateChange, Any> {
            changes { reduce<StateChange> { change -> change.state.only } }
        }
    }
}
