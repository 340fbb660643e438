package app.ride.status

import androidx.lifecycle.ViewModel
import app.ride.observer.RideDependencies

/**
 * Holds the ride status session of one screen. The session is made on the first call; later calls
 * hand back the same one.
 */
class RideStatusViewModel : ViewModel() {
    private var session: RideStatusSession? = null

    fun createSession(rideId: String, fromBookingList: Boolean): SessionHandle =
        session ?: RideStatusSession(rideId, fromBookingList, RideDependencies.instance.rideObserverRegistry)
            .also { session = it }

    override fun onCleared() {
        session?.dispose()
        super.onCleared()
    }
}
