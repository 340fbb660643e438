/*
 * Turns changes at a user's ride series node into a stream of Unit signals. FirebaseChangeDetector
 * watches the path and converts each snapshot with toPayload, and any snapshot that does not
 * become an EldeZoFirebasePayload is dropped. When a payload carries a debug id, a debug record
 * with the path and the payload's fields is posted on a new coroutine on the given dispatcher. The
 * emission does not wait for that post.
 */
package app.eldezo

import app.api.ApiService
import app.auth.FirebaseChangeDetector
import com.google.firebase.database.DataSnapshot
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest
import com.dormeria.lib.eldezo.observer.EldeZoFirebasePayload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Listens for changes in the ride series node of a user.
 * Every change whose payload carries a debug id triggers a debug report to the backend.
 */
internal class FirebaseEldeZoChangeDetector(
    private val firebaseChangeDetector: FirebaseChangeDetector,
    private val iokiService: ApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : EldeZoChangeDetector {

    override suspend fun observeChanges(
        userId: String,
        eldeZoId: String,
    ): Flow<Unit> {
        // The same path string is used both to observe changes and inside each debug record.
        val path = "user/$userId/ride_series/$eldeZoId"

        return firebaseChangeDetector
            .observe(userId = userId, path = path, transform = ::toPayload)
            .filterIsInstance<EldeZoFirebasePayload>()
            .onEach { payload ->
                payload.debugId?.let {
                    // Launches in a new scope that is not tied to the collector, so the report is
                    // not cancelled when collection stops and does not hold up the flow.
                    CoroutineScope(dispatcher).launch {
                        // Debug reports are best effort; failures are ignored.
                        try {
                            iokiService.postFirebaseDebugRecord(
                                debugId = it,
                                body = ApiFirebaseDebugRecordRequest(
                                    path,
                                    ApiFirebaseDebugRecordRequest.Payload.RidePayload(
                                        payload.updatedAt,
                                        payload.randomizedValue,
                                        payload.debugId
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            .map { }
    }

    /**
     * Returns null when the snapshot holds no data, and filterIsInstance then removes that null.
     */
    private fun toPayload(snapshot: DataSnapshot): EldeZoFirebasePayload? =
        snapshot.getValue(EldeZoFirebasePayload::class.java)
}
