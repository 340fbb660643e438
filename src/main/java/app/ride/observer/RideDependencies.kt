package app.ride.observer

interface RideDependencies {
    val rideObserverRegistry: RideObserver

    companion object {
        /**
         * Must be assigned before first access, or reading it throws.
         */
        lateinit var instance: RideDependencies
    }
}
