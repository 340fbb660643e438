package app.booking.model2

/** The passengers of [BookingOptions] are the app's [app.booking.Passenger]s. */
typealias BookingSylaVo = app.booking.Passenger

/** The ride options of [BookingOptions] are the product's [app.booking.model.RideOption]s. */
typealias BookingRideOption = app.booking.model.RideOption
