/*
 * Keeps at most one SingleRideObserver per ride id, so callers observing the same ride share one
 * observer. Each observer gets a callback that removes its own map entry, and the next observe
 * call for that ride then creates a fresh one.
 */
package app.ride.observer

import app.api.ApiService
import app.di2.AuthViewModelState
import com.dormeria.lib.api.v1.models.ApiRideResponse
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.ConcurrentHashMap

class RideObserverRegistry(
    private val iokiService: ApiService,
    private val userAuthRepository: AuthViewModelState,
    private val rideChangeDetector: RideChangeDetector
) : RideObserver {

    private val observers = ConcurrentHashMap<String, SingleRideObserver>()

    private fun evict(rideId: String) {
        observers.remove(rideId)
    }

    override fun observe(rideId: String): Observable<ApiRideResponse> {
        // Reuse an existing observer for the ride, or register a new one that evicts itself when done
        val observer = observers[rideId] ?: SingleRideObserver(
            iokiService,
            userAuthRepository,
            rideChangeDetector,
            rideId
        ) { evict(rideId) }.let {
            // If two threads race, putIfAbsent keeps whichever observer was stored first, and the
            // other new instance is discarded.
            observers.putIfAbsent(rideId, it) ?: it
        }
        return observer.observeRide()
    }
}
