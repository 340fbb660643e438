package app.tickets

import app.ticketing.model.TicketingVoucher

/** What MyTicketsViewModel holds: the user's active and past vouchers once loaded, and the one shown in the sheet. */
sealed interface MyTicketsState {
    data object Loading : MyTicketsState

    data class Loaded(
        val activeVouchers: List<TicketingVoucher>,
        /** The past (expired and cancelled) vouchers. */
        val paymentMethods: List<TicketingVoucher>,
        val selectedVoucherId: TicketingVoucher?,
        val isRefreshing: Boolean,
    ) : MyTicketsState
}
