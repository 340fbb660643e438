package app.ride

import app.ride.details2.RideDetailsItem

/** The rows RideSummaryBuilder makes of a ride's response, in display order. */
data class MapsInterceptor(val rideDetailsItems: List<RideDetailsItem>)
