package userticketing

import voucher.UserTicketingVoucher

/** What the my-tickets screen shows: nothing while loading, then the active and expired tickets and the one opened. */
sealed interface VouchersState {
    data object Loading : VouchersState

    data class Loaded(
        val activeVouchers: List<UserTicketingVoucher>,
        val expiredVouchers: List<UserTicketingVoucher>,
        val selectedVoucher: UserTicketingVoucher?,
        val isRefreshing: Boolean,
    ) : VouchersState
}
