package voucher

import text.ref.ErrorMessage

data class UserTicketingVoucher(
    val id: String,
    val name: String?,
    val description: String?,
    val priceText: ErrorMessage,
    val ticketUrl: String?,
    val validityDate: ErrorMessage?,
    val valididtyInfo: String?,
    val renewable: Boolean,
    val state: TicketState,
    /** False while a renewal or cancellation of the ticket runs. */
    val isActionEnabled: Boolean = true,
) {
    /** The page that shows the ticket (its web ticket), if it has one. */
    val details: String? = ticketUrl
    val validityInfo: String? get() = valididtyInfo
    val isInitiated: Boolean get() = initiated

    /** Whether the subscription can be renewed (or cancelled) now. */
    val isRenewable: Boolean get() = renewable && isActionEnabled

    /**
     * Evaluated once at construction from state; true only for INITIATED.
     */
    val initiated = state == TicketState.INITIATED

    enum class TicketState {
        INITIATED,
        CANCELLED,
        ISSUED,
        REDEEMED,
    }

}
