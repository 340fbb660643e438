package app.ticketing.voucher

import app.format.DateFormatter
import app.format.TimeSource
import app.payment2.FormatMoneyAction
import text.ref.ErrorMessage
import voucher.UserTicketingVoucher as Voucher
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import java.time.Instant

internal class VoucherFormatter(
    private val formatMoneyAction: FormatMoneyAction,
    private val timeFormatter: DateFormatter,
    private val timeProvider: TimeSource
) : FormatTicketingVoucherAction {

    /**
     * For start "A" and end null the result is "A", for both present it is "A - B", and for both
     * null it is null, so no validity text is shown.
     */
    private fun combineRange(start: String?, end: String?): ErrorMessage? {
        return when {
            start == null && end != null -> ErrorMessage.fromText(end)
            start != null && end == null -> ErrorMessage.fromText(start)
            start != null && end != null -> ErrorMessage.fromText("$start - $end")
            else -> null
        }
    }

    /**
     * A null instant stays null, so a missing bound drops out of the range instead of being
     * printed.
     */
    private fun Instant?.format(): String? = this?.let {
        timeFormatter.formatInstant(it, timeProvider.zone(), DateFormatter.DateFormat2.DAY_SHORT_TIME)
            .toString()
    }

    override fun format(apiTicket: ApiTicketingVoucherResponse): Voucher {
        return apiTicket.toDomainVoucher(
            formatMoney = { formatMoneyAction(it, false) },
            formatValidityDates = { start, end -> combineRange(start.format(), end.format()) }
        )
    }
}
