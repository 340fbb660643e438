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
) {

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
