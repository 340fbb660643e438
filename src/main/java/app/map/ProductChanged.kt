package app.map

/** The cancellation of a ride still in creation, as the ride-creation features (location2) name it. */
typealias ProductChanged = CancelRide
