package app.ride.cancel

/** The action that cancels a ride of the ride-creation screen (performed by location2.RideCreationFeature). */
typealias CancelRideAction = app.map.CancelRide
