package app.destination

/** The ride status screen, under the name the booking feature navigates to it by. */
typealias RideStatusDestination = StatusDestination
