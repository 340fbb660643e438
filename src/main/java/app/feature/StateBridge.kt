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
    /** A state written into stateFlow from elsewhere, over [base], the knot's state that stateFlow held then. */
    data class StateChange(val state: Any, val base: Any? = null)

    override fun register(knot: FeatureKnot) {
        /**
         * Knot state is mirrored into stateFlow; only later writes from elsewhere flow back as
         * StateChange.
         */
        // The states the knot pushed, and the last one: the knot's own states are not sent back, and a write from
        // elsewhere (the vehicle's position over the state it read) is taken only while the knot still stands where
        // it was written, so that a late one can't put the knot back.
        val pushed = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
        var last: Any? = null
        knot.state.distinctUntilChanged().subscribe { synchronized(pushed) { pushed += it; last = it; stateFlow.value = it } }
        scope.launch {
            // Skips the current value so the state already pushed from knot is not sent back as a
            // change.
            stateFlow.drop(1).collect {
                synchronized(pushed) {
                    if (it !in pushed && stateFlow.value === it) last?.let { base -> knot.change.accept(StateChange(it, base)) }
                }
            }
        }
        knot.registerPrime<StateChange, Any> {
            changes { reduce<StateChange> { change -> (if (this == change.base) change.state else this).only } }
        }
    }
}
