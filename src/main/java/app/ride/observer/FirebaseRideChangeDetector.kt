/*
 * Turns Firebase value changes for one ride into a stream of Unit change signals. It observes the
 * ride node under the user's ride path and keeps only snapshots that parse into a
 * RideFirebasePayload. When a payload carries a debugId, it posts a debug record to the API on a
 * separate coroutine, so the stream is not held up by the request.
 */
package app.ride.observer

import app.api.ApiService
import app.auth.FirebaseChangeDetector
import concurrent.AppDispatchers
import com.google.firebase.database.DataSnapshot
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest
import com.dormeria.lib.ride.observer.RideFirebasePayload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FirebaseRideChangeDetector(
    private val firebaseChangeDetector: FirebaseChangeDetector,
    private val iokiService: ApiService,
    private val dispatcher: CoroutineDispatcher = AppDispatchers.io()
) : RideChangeDetector {

    override suspend fun detectChanges(userId: String, rideId: String): Flow<Unit> {
        // Used both for the observed node and for the debug record, e.g. user u1 and ride r9 give
        // "user/u1/rides/r9".
        val path = "user/$userId/rides/$rideId"
        return firebaseChangeDetector.observeValue(userId, "$path/ride") { snapshot -> snapshot.toRideSnapshot() }
            .filterIsInstance<RideFirebasePayload>()
            .onEach { rideSnapshot ->
                rideSnapshot.debugId?.let { debugId ->
                    CoroutineScope(dispatcher).launch {
                        try {
                            val firebaseDebugRecordRequest = ApiFirebaseDebugRecordRequest(
                                path,
                                ApiFirebaseDebugRecordRequest.Payload.RidePayload(
                                    rideSnapshot.updatedAt,
                                    rideSnapshot.randomizedValue,
                                    debugId
                                )
                            )
                            iokiService.postFirebaseDebugRecord(debugId, firebaseDebugRecordRequest)
                        } catch (e: Exception) {
                            /* ignore */
                        }
                    }
                }
            }
            .map { }
    }

    /**
     * A null result, when the snapshot cannot be read as a RideFirebasePayload, is dropped by the
     * filterIsInstance step above.
     */
    private fun DataSnapshot.toRideSnapshot() = getValue(RideFirebasePayload::class.java)
}
