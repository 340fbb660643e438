package ride

/** The startup's name for the current-ride fetch (app.ride.current.ActiveRideFetcher). */
typealias GetCurrentRideAction = app.ride.current.SuspendAction
