package model

/** The ride options of a booking, under the name the ride-creation view states import. */
typealias RideOption = app.booking.model.RideOption
