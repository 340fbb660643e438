package app.vehicleposition

import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import kotlinx.coroutines.flow.Flow

/**
 * The decoded vehicle positions of a ride, for the signed-in user. Implemented by
 * RideUpdatesRepository.
 */
interface RideUpdates {
    fun observeRide(rideId: String): Flow<ApiVehiclePosition>

    fun observePositions(rideId: String): Flow<ApiVehiclePosition> = observeRide(rideId)
}

typealias RideUpdatesSource = RideUpdates
typealias VehiclePositionObserver = RideUpdates
typealias VehiclePositionRepository = RideUpdates
typealias VehiclePositionSource = RideUpdates

/**
 * Decoded positions of one ride of one user, read from the realtime database. Implemented by
 * EncryptedVehiclePositionObserver.
 */
interface ResponseMapper {
    suspend fun observeVehiclePositions(userId: String, rideId: String): Flow<ApiVehiclePosition>
}

/** Decrypts one record: base64 iv, tag and ciphertext with the given key material. */
interface Decrypter {
    fun decrypt(iv: String, tag: String, encryptionKey: String, encrypted: String): String
}

typealias VehiclePositionDecrypter = Decrypter
