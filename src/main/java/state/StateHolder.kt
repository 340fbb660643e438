package state

import app.ride.display.RideState
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The ride status screen's state as a flow, shared by the knot (through StateBridge) and its features. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface StateHolder : MutableStateFlow<RideState>
