/*
 * Loads inactive ticketing vouchers page by page through retryDefault, formats each one, and turns
 * the outcome into a Result2.
 */
package app.ticketing.voucher

import app.api.ApiService
import result.Result2
import result.ResultFactory
import text.ref.ErrorMessage
import voucher.UserTicketingVoucher as Voucher

internal class VoucherListLoader(
    private val iokiService: ApiService,
    private val voucherFormatter: FormatTicketingVoucherAction
) : GetInactiveVouchersAction {

    override suspend fun loadVouchers(): Result2<List<Voucher>, ErrorMessage> {
        // The lambda fetches one page for the page value it is given. The result is split into the
        // loaded items and a possible error.
        val (data, error) = retryDefault(iokiService) { service, page ->
            service.getInactiveTicketingVouchers(page)
        }

        // Data wins over error, so any loaded vouchers are returned even when an error is also
        // present. The error is reported only when nothing loaded, and an empty list with no error
        // is still a success.
        return when {
            data.isNotEmpty() -> ResultFactory.success(data.map { voucherFormatter.format(it) })
            error != null -> ResultFactory.failure(error)
            else -> ResultFactory.success(emptyList())
        }
    }
}
