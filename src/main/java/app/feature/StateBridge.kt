package app.feature

import Rh.CoroutineScope
import Rh.d
import Uh.MutableStateFlow
import Uh.t
import xg.b_2

class StateBridge(
    private val stateFlow: MutableStateFlow<Any>,
    private val scope: CoroutineScope,
) : Feature {
    data class StateChange(val state: Any)

    override fun bind(knot: b_2) {
        /**
         * Knot state is mirrored into stateFlow; only later writes from elsewhere flow back as
         * StateChange.
         */
        knot.state.u().n0 { stateFlow.value = it }
        scope.d {
            // Skips the current value so the state already pushed from knot is not sent back as a
            // change.
            stateFlow.t(1).collect {
                knot.h().accept(StateChange(it))
            }
        }
        knot.k {
            b { c(StateChange::class) { change -> a(change.state) } }
        }
    }
}
