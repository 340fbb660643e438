package mapmodel

/** How the map's camera moves (idle, animating, dragged), under the name the ride-creation module imports. */
typealias MapMovement = app.booking.model2.MapMovement
