/*
 * Submits a cancellation voucher for every ride in a batch at the same time and merges the
 * separate outcomes into one result for the caller.
 */
package app.cancellation

import app.connectivity.ActionOutcome
import result.Result2
import result.ResultFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ride.cancellation.CancellationStatementItem
import ride.cancellation.CancellationVoucherResult

class RemoteSource(
    private val cancelRideAction: VoucherSubmitter,
) : VoucherBatchApi {

    /**
     * An empty list starts no submissions and returns success. Otherwise every submission is
     * awaited before a result is picked. The failure returned is the earliest one in list order,
     * not the first one to finish.
     */
    override suspend fun submitVouchers(
        list: List<CancellationVoucherResult>,
        statement: CancellationStatementItem?,
    ): Result2<Unit, ActionOutcome> =
        coroutineScope {
            // Cancel all rides in parallel; the first failure wins, otherwise success.
            list.map { result ->
                async {
                    cancelRideAction.submitVoucher(
                        result.rideId,
                        result.cancellationToken,
                        statement,
                    )
                }
            }.awaitAll().find { it is Result2.ApiFailure } ?: ResultFactory.success(Unit)
        }
}
