/*
 * Exposes a flow that first emits the full voucher list, loaded page by page and mapped to domain
 * vouchers. It then keeps emitting that list with each initiated voucher replaced by its latest
 * looked-up state. When nothing is loaded, it emits a single failure if a call failed, otherwise
 * an empty success, and ends.
 */
package app.ticketing.voucher

import app.api.ApiService
import result.Result2
import result.failure
import result.success
import app.ticketing.LookupSource
import text.ref.ErrorMessage
import voucher.UserTicketingVoucher as Voucher
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Loads the ticketing vouchers and keeps the initiated ones up to date.
 */
class TicketingVoucherRepository(
    private val iokiService: ApiService,
    private val ticketingObserver: LookupSource,
    private val formatTicketingVoucherAction: FormatTicketingVoucherAction
) : StreamVouchersAction {

    override suspend fun observeTicketingGroups(): Flow<Result2<List<Voucher>, ErrorMessage>> = flow {
        val (vouchers, error) = retryDefault(iokiService) {
                apiService, page -> apiService.getActiveTicketingVouchers(page)
        }

        // An error is only reported when nothing was loaded; if some pages arrived before a
        // failure, the partial list is emitted as success and the error is dropped.
        if (vouchers.isEmpty()) {
            emit(
                error
                    ?.let { failure(it) }
                    ?: success(emptyList())
            )
            return@flow
        }

        val mappedVouchers: List<Voucher> = vouchers.map { formatTicketingVoucherAction(it) }
        emit(success(mappedVouchers))
        emitAll(observeInitiatedVouchers(mappedVouchers))
    }

    // Replaces each initiated voucher with its latest observed state.
    private suspend fun observeInitiatedVouchers(vouchers: List<Voucher>): Flow<Result2<List<Voucher>, ErrorMessage>> {
        val groups: List<Flow<ApiTicketingVoucherResponse>> = vouchers
            .filter { it.state == Voucher.TicketState.INITIATED }
            .map { it.id }
            .map { ticketingObserver.lookup(it) as Flow<ApiTicketingVoucherResponse> }

        // combine waits until every lookup flow has emitted once before the first update; with no
        // initiated vouchers it emits nothing, so the flow ends after the first list.
        return combine(groups) { vouchersArray: Array<ApiTicketingVoucherResponse> ->
            val mappedMap = mapVouchers(vouchersArray.toList())
                .associateBy { it.id }

            success(
                vouchers.map {
                    // Vouchers that are not initiated, or whose id is absent from the latest
                    // lookups, keep their first-loaded form and position.
                    mappedMap[it.id] ?: it
                }
            )
        }
    }

    private fun mapVouchers(vouchers: List<ApiTicketingVoucherResponse>): List<Voucher> {

        return vouchers.map {
            formatTicketingVoucherAction(it)
        }
    }


}
