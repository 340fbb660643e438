package model2

/** A ride in creation as its offers and booking read it, under the name the location2 features import. */
typealias RideData = app.booking.model2.RideData
