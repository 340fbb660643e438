package statelog

import app.ride.display.RideState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import state.StateHolder

/**
 * A state holder that starts from this state and logs each new state under [tag] while
 * [scope] is active.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
fun RideState.toLoggedState(scope: CoroutineScope, tag: String): StateHolder {
    val flow = MutableStateFlow(this)
    scope.launch { flow.collect { Logger.log(tag, "State $it") } }
    return object : StateHolder, MutableStateFlow<RideState> by flow {}
}
