package mapping

/** The ride dependencies (the ride observer) under the name the ride status view model gives them. */
typealias ResponseMapper = app.ride.observer.RideDependencies
