package seriesbooking

/** Where the bookings list reads whether the products offer ride series: the bootstrap (its products). */
typealias SeriesBookingFeatureComponent = app.bootstrap.BootstrapProvider
