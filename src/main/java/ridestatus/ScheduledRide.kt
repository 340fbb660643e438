package ridestatus

import RideEnums.RideState
import com.dormeria.lib.api.v1.models.ApiRideResponse

/** A booked ride that has not ended: its stops have planned times. */
fun ApiRideResponse.isScheduledRide(): Boolean =
    state == RideState.PASSENGER_ACCEPTED || state == RideState.DRIVER_ACCEPTED || state == RideState.PICKED_UP
