package flow

/** The ride status state holder under the name RideStatusSource gives it. */
typealias MutableStateFlow = state.StateHolder
