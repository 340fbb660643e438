/*
 * Builds the vehicle position chain: an encrypted observer, which is then passed into the
 * repository that serves ride updates.
 */
package app.vehicleposition

import app.api.ApiService
import app.auth.Authenticator
import app.auth.FirebaseChangeDetector
import app.di2.AuthViewModelState

class VehiclePositionObserverFactory() {
    fun createObserver(authenticator: Authenticator, iokiService: ApiService,
                       firebaseChangeDetector: FirebaseChangeDetector)
            : ResponseMapper {
        // The decrypter, dispatcher and JSON adapter are left at their defaults.
        return EncryptedVehiclePositionObserver(
            authenticator = authenticator, iokiService = iokiService,
            firebaseChangeDetector = firebaseChangeDetector
        )
    }

    fun createProvider(userAuthRepository: AuthViewModelState,
        vehiclePositionChangeDetector: ResponseMapper ): RideUpdates {
        // The ResponseMapper passed in here is normally the result of createObserver.
        return RideUpdatesRepository(
            firebaseVehiclePositionChangeDetector = vehiclePositionChangeDetector,
            userAuthRepository = userAuthRepository)
    }
}
