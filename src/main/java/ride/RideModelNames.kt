package ride

/** The bookings lists' filter, as a ride row's formatter (failedpayment.RideSummaryFormatter) names it. */
typealias RideFilterType = app.payment10.RideFilterType

typealias RideState = RideEnums.RideState
