/*
 * Builds the ride change detector and the ride observer registry; the registry needs a detector,
 * which is what provideRideChangeDetector returns.
 */
package app.ride.observer

import app.api.ApiService
import app.auth.FirebaseChangeDetector
import app.di2.AuthViewModelState

class RideModule {

    fun provideRideChangeDetector(
        iokiService: ApiService,
        firebaseChangeDetector: FirebaseChangeDetector
    ): RideChangeDetector {
        // The dispatcher is left at its default, AppDispatchers.io().
        return FirebaseRideChangeDetector(firebaseChangeDetector, iokiService)
    }

    fun provideRideObserverRegistry(
        iokiService: ApiService,
        rideChangeDetector: RideChangeDetector,
        userAuthRepository: AuthViewModelState
    ): RideObserver {
        return RideObserverRegistry(
            iokiService,
            userAuthRepository,
            rideChangeDetector
        )
    }
}
