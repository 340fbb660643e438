package app.booking.model2

/** The passengers of [BookingOptions] are the app's [app.booking.Passenger]s. */
typealias BookingSylaVo = app.booking.Passenger

/** The ride options of [BookingOptions] are the product's [app.booking.model.RideOption]s. */
typealias BookingRideOption = app.booking.model.RideOption

/** Stations on the map are points of interest of type STATION (see app.ride.booking.StationLoader). */
typealias StationOfInterest = app.map.viewport.PointOfInterest
