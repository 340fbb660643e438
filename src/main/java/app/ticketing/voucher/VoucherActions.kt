package app.ticketing.voucher

import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import kotlinx.coroutines.flow.Flow
import result.Result2
import text.ref.ErrorMessage
import voucher.UserTicketingVoucher

/** Maps a voucher from the backend to the one the ticket screens show. */
interface FormatTicketingVoucherAction {
    fun format(apiTicket: ApiTicketingVoucherResponse): UserTicketingVoucher

    operator fun invoke(apiTicket: ApiTicketingVoucherResponse): UserTicketingVoucher = format(apiTicket)
}

/** The user's active vouchers, kept up to date while they are being issued. */
interface StreamVouchersAction {
    suspend fun observeTicketingGroups(): Flow<Result2<List<UserTicketingVoucher>, ErrorMessage>>

    suspend operator fun invoke(): Flow<Result2<List<UserTicketingVoucher>, ErrorMessage>> = observeTicketingGroups()
}

/** The user's expired and cancelled vouchers. */
interface GetInactiveVouchersAction {
    suspend fun loadVouchers(): Result2<List<UserTicketingVoucher>, ErrorMessage>

    suspend operator fun invoke(): Result2<List<UserTicketingVoucher>, ErrorMessage> = loadVouchers()
}

/** Ends the subscription of a voucher. */
interface CancelTicketingVoucherAction {
    suspend fun cancel(voucherId: String): Result2<Unit, ActionOutcome>

    suspend operator fun invoke(voucherId: String): Result2<Unit, ActionOutcome> = cancel(voucherId)
}
