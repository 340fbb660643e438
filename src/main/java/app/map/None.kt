package app.map

/**
 * The ride-creation knot's action for leaving the screen: a back press with no step to go back to
 * (location2/BackNavigationFeature performs it as a close event).
 */
data object None
