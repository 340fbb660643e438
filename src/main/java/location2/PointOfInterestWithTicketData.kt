package location2

/** A point of interest as the map clusters it (its id, place, name, street and type). */
internal typealias PointOfInterestWithTicketData = app.summary.PointOfInterestClusterItem
