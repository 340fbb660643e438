package app.ride.observer

import com.dormeria.lib.api.v1.models.ApiRideResponse
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow

/**
 * The current state of a ride, refreshed whenever the ride changes. Implemented by
 * RideObserverRegistry (one shared observer per ride id).
 */
interface RideObserver {
    fun observe(rideId: String): Observable<ApiRideResponse>

    fun observeRide(rideId: String): Observable<ApiRideResponse> = observe(rideId)

    /** Same as [observe]: the station schedules call the observer with the ride id. */
    operator fun invoke(rideId: String): Observable<ApiRideResponse> = observe(rideId)
}

/** Emits whenever the ride of the user changes. Implemented by FirebaseRideChangeDetector. */
interface RideChangeDetector {
    suspend fun detectChanges(userId: String, rideId: String): Flow<Unit>
}

internal typealias SingleRideObserver = RideObserver2
