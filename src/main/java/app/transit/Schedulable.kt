package app.transit

import com.dormeria.lib.api.v1.models.ApiRideResponse
import ridestatus.isScheduledRide

/** A ride for whose drop-off station the public-transport departures can be shown. */
fun ApiRideResponse.isSchedulable(): Boolean = isScheduledRide() && dropoff != null
