package app.ride.passengers

import app.ride.display.RideState
import errors.ErrorCode
import gh.o_2
import text.ref.ErrorMessage

internal object PinStateMapper {
    @JvmStatic
    fun o_2<RideState>.mapMarkerIcon() = U { l -> if (l is RideState.Ready) ErrorMessage.EMPTY else ErrorMessage(ErrorCode.noActiveRide) }.u()

    @JvmStatic
    fun o_2<RideState>.distinctNotInRide() = U { l -> l !is RideState.Ready }.u()
}
