package analytics

/**
 * Starts the app's tracking once, at start-up.
 */
fun interface TrackingInitializer {
    fun initialize()
}
