package summary

/** One row of a ride's summary (the ride details list): an icon with its label and value. */
typealias SummaryItem = app.ride.details2.RideDetailsItem
