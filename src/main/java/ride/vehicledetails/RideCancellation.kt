package ride.vehicledetails

import RideEnums.RideState
import com.dormeria.lib.api.v1.models.ApiRideResponse

/** A ride can be cancelled until it has ended (dropped off or cancelled). */
internal fun ApiRideResponse.cancellable(): Boolean =
    state != RideState.DROPPED_OFF && state != RideState.CANCELLED && state != RideState.UNSUPPORTED
