/*
 * Watches a ride's vehicle position node in Firebase, maps each snapshot to an encrypted record
 * and emits the decrypted position. A record that carries a debugId is also posted as a debug
 * record in a fire-and-forget coroutine before it is decrypted. Each record is decrypted with the
 * user's current access token and parsed from JSON by Moshi. A record that arrives with no token,
 * or that fails decryption or parsing, is dropped and does not end the flow.
 */
package app.vehicleposition

import app.api.ApiService
import app.auth.Authenticator
import app.auth.FirebaseChangeDetector
import com.google.firebase.database.DataSnapshot
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import com.dormeria.lib.vehicleposition.observer.FirebaseEncryptedVehiclePosition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.logWarning

/**
 * The decrypter, dispatcher and JSON adapter have defaults, so callers supply only the
 * authenticator, change detector and service. With the Unconfined default, each debug post starts
 * on the collecting thread and stays there until its first suspension.
 */
internal class EncryptedVehiclePositionObserver(
    private val authenticator: Authenticator,
    private val firebaseChangeDetector: FirebaseChangeDetector,
    private val decrypter: VehiclePositionDecrypter = AesGcmDecrypter(),
    private val iokiService: ApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Unconfined,
    private val moshiAdapter: JsonAdapter<ApiVehiclePosition>
        = Moshi.Builder().build()
            .adapter(ApiVehiclePosition::class.java).nullSafe()
) : ResponseMapper {

    /**
     * Both the change stream and the onEach step are cold, so nothing is observed or posted until
     * the returned flow is collected.
     */
    override suspend fun observeVehiclePositions(userId: String, rideId: String): Flow<ApiVehiclePosition> {
        val path = "user/$userId/rides/$rideId"
        val positionPath = "$path/vehicle_position"

        val positions = firebaseChangeDetector.observeChanges(
            userId,
            positionPath,
            ::toEncryptedPosition
        )

        // A snapshot that toEncryptedPosition maps to null is not a
        // FirebaseEncryptedVehiclePosition, so this filter drops it.
        val encrypted = positions.filterIsInstance<FirebaseEncryptedVehiclePosition>()

            .onEach {
                if (it.debugId != null) {
                    // Debug records are sent in the background; failures are ignored
                    CoroutineScope(dispatcher).launch {
                        try {
                            iokiService.postFirebaseDebugRecord(
                                it.debugId,
                                ApiFirebaseDebugRecordRequest(
                                    path = path,
                                    payload = ApiFirebaseDebugRecordRequest.Payload.VehiclePositionPayload(
                                        debugId = it.debugId,
                                        encrypted = it.encrypted,
                                        iv = it.iv,
                                        tag = it.tag
                                    )
                                )
                            )
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                }
            }


        return flow {
            encrypted.collect {
                // The token is fetched again for every record, and a null token skips that record
                // without logging.
                authenticator.accessToken(userId)?.let { token ->
                    decryptPosition(it, token)?.let {
                        emit(it)
                    }
                }
            }
        }
    }

    private fun toEncryptedPosition(dataSnapshot: DataSnapshot) : FirebaseEncryptedVehiclePosition? {
        return dataSnapshot.getValue(FirebaseEncryptedVehiclePosition::class.java)
    }


    /**
     * Any exception from the decrypter or the parser is logged against the position and turned
     * into null, so one bad record does not end the stream.
     */
    private fun decryptPosition(position: FirebaseEncryptedVehiclePosition, accessToken: String): ApiVehiclePosition? {
        return try {
            position
                .let {
                    decrypter.decrypt(
                        it.iv,
                        it.tag,
                        accessToken,
                        it.encrypted
                    ).parseVehiclePosition()
                }
        } catch (exception: Exception) {
            position.logWarning(exception)
            null
        }
    }

    private fun String.parseVehiclePosition(): ApiVehiclePosition {
        // The adapter is nullSafe, so a JSON null comes back as null; requireNotNull then throws,
        // and decryptPosition catches that.
        return requireNotNull(moshiAdapter.fromJson(this)) {
            "Failed to decrypt Vehicle Position"
        }
    }

}
