/*
 * Turns Firebase changes under one user's voucher path into a stream of Unit signals by decoding
 * each snapshot as a ticketing payload. A payload that carries a debug id also starts a separate
 * report to the API on a new scope built from the injected dispatcher. That report is detached
 * from the stream, so its result never reaches the collector.
 */
package app.ticketing

import app.api.ApiService
import app.auth.FirebaseChangeDetector
import firebase.FirebasePayload
import com.google.firebase.database.DataSnapshot
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest
import com.dormeria.lib.ticket.observer.TicketingFirebasePayload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public class VoucherDataSource public constructor(
    private val firebaseChangeDetector: FirebaseChangeDetector,
    private val iokiService: ApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Unconfined,
) : RemoteSource {

    /**
     * Snapshots that decode to null or to another payload type are dropped by filterIsInstance.
     * Each remaining change emits one Unit, so collectors learn only that something changed, not
     * what changed.
     */
    override suspend fun fetch(userId: String, voucherId: String): Flow<Unit> {
        val path = "user/$userId/ticketing/vouchers/$voucherId"
        return firebaseChangeDetector
            .observe(userId, path) { dataSnapshot ->
                dataSnapshot.toPayload()
            }
            .filterIsInstance<TicketingFirebasePayload>()
            .onEach { ticketingPayload ->
                ticketingPayload.debugId?.let { debugId ->
                    CoroutineScope(dispatcher).launch {
                        // The launched job is not tied to the collector's scope, so it can keep
                        // running after collection stops. Any exception from the post, including
                        // cancellation, is swallowed here.
                        try {
                            // The debug record is reported against the observed database path.
                            iokiService.postFirebaseDebugRecord(
                                debugId,
                                ApiFirebaseDebugRecordRequest(
                                    path,
                                    ApiFirebaseDebugRecordRequest.Payload.RidePayload(
                                        updatedAt = ticketingPayload.updatedAt,
                                        randomizedValue = ticketingPayload.randomizedValue,
                                        debugId = ticketingPayload.debugId,
                                    ),
                                ),
                            )
                        } catch (_: Exception) {
                        }
                    }
                }
            }
            .map { Unit }
    }

    /**
     * A snapshot with no data yields null here, and the type filter then removes it.
     */
    private fun DataSnapshot.toPayload(): FirebasePayload? = getValue(
        TicketingFirebasePayload::class.java,
    )
}
