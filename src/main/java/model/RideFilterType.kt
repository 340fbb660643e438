package model

/** The bookings list's filter, as the list screen names it. */
typealias RideFilterType = app.payment10.RideFilterType
