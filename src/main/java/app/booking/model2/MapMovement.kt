package app.booking.model2

/** Whether the map camera stands still, is animated by the app, or is dragged by the user. */
enum class MapMovement {
    IDLE,
    ANIMATING,
    DRAGGING,
}

/** The map movement under the name [MapState] declares it with. */
typealias ResponseMapper = MapMovement
