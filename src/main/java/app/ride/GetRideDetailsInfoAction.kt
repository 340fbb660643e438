package app.ride

/** Loads the details of one ride (RideDetailsRepository): `handle(rideId)` gives a `Result2<RideDetailsInfo, ActionOutcome>`. */
typealias GetRideDetailsInfoAction = RequestHandler
