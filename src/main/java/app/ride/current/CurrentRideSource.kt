/*
 * Global holder; instance must be assigned before any read, or access throws.
 */
package app.ride.current

interface CurrentRideSource {
    fun activeRideFetcher(): SuspendAction

    companion object {
        lateinit var instance: CurrentRideSource
    }
}
