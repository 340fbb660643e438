package app.ticketing.voucher

import app.api.ApiService
import result.Result2
import result.ResultFactory
import app.result.ResultFactory.into
import o8.Voucher

internal class VoucherListLoader(
    private val iokiService: ApiService,
    private val voucherFormatter: FormatTicketingVoucherAction
) : VehicleData {

    override suspend fun loadVouchers(): Result2<List<Voucher>> {
        val (data, error) = iokiService.retryDefault {
            getTicketingVoucher(it)
        }

        // Data takes precedence over an error: a non-empty result is returned even if the retry
        // also reported an error.
        return when {
            data.isNotEmpty() -> ResultFactory.success(data.map { voucherFormatter.format(it) })
            error != null -> error.into()
            else -> ResultFactory.success(emptyList())
        }
    }
}
