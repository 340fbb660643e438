/*
 * Converts API voucher responses into domain vouchers. Price and validity dates are formatted
 * through caller-supplied formatters, and the API state is translated into the domain state.
 */
package app.ticketing.voucher

import text.ref.ErrorMessage
import app.payment4.Money
import voucher.UserTicketingVoucher as Voucher
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import java.time.Instant

/**
 * Ticket-derived fields are null when the response has no ticket; the date formatter still
 * receives both bounds, possibly null, and may itself return null.
 */
internal fun ApiTicketingVoucherResponse.toDomainVoucher(
    formatMoney: (Money) -> ErrorMessage,
    formatValidityDates: (Instant?, Instant?) -> ErrorMessage?
): Voucher = Voucher(
    id = id,
    name = product?.name,
    description = product?.description,
    priceText = formatMoney(
        Money(
            price.amount,
            price.currency
        )
    ),
    ticketUrl = ticket?.link,
    validityDate = formatValidityDates(ticket?.validFrom, ticket?.validUntil),
    valididtyInfo = ticket?.timeZone?.id,
    renewable = renewal.autoRenew,
    state = state.toDomainStatus()
)

/**
 * The when is used as an expression over every API state, so an added API state must be mapped
 * here before this compiles.
 */
internal fun ApiTicketingVoucherResponse.State.toDomainStatus() = when (this) {
    ApiTicketingVoucherResponse.State.INITIATED -> Voucher.TicketState.INITIATED
    ApiTicketingVoucherResponse.State.CANCELLED -> Voucher.TicketState.CANCELLED
    ApiTicketingVoucherResponse.State.ISSUED -> Voucher.TicketState.ISSUED
    ApiTicketingVoucherResponse.State.REDEEMED -> Voucher.TicketState.REDEEMED
    // Unsupported API states are presented as cancelled.
    ApiTicketingVoucherResponse.State.UNSUPPORTED -> Voucher.TicketState.CANCELLED
}
