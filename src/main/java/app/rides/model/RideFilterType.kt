package app.rides.model

/** The bookings list's filter, as the bookings screen names it. */
typealias RideFilterType = app.payment10.RideFilterType
