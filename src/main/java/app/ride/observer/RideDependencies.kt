package app.ride.observer

import javax.inject.Provider

interface RideDependencies {
    val rideObserverRegistry: RideObserver

    companion object {
        /**
         * Must be assigned before first access, or reading it throws.
         */
        lateinit var instance: RideDependencies

        /** The instance, for callers that look it up through a provider. */
        val locator: Provider<RideDependencies> = Provider { instance }
    }
}
