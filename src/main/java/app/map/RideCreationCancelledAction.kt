package app.map

/**
 * The action of the ride-creation knot when the ride being created was cancelled while the screen's
 * state was still starting (location2/RideCreationFeature), so there is no step to go back to.
 */
data object RideCreationCancelledAction
