/*
 * Models the ride screen as either an initial state, holding only mode and position, or a ready
 * state adding status, ride data and display flags.
 */
package app.ride.display

sealed class RideState {
    data class Initial(val rideMode: RideMode, override val positionData: PositionData = PositionData())
        : RideState()

    data class Ready(
        val rideStatus: RideStatus,
        val rideData: RideData,
        val rideMode: RideMode,
        val followMe: Boolean = true,
        val isTippedOrCancelled: Boolean = false,
        val ticketDialogDisplayed: Boolean = false,
        override val positionData: PositionData,
    ) : RideState()

    abstract val positionData: PositionData
}
