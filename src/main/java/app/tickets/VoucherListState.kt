/*
 * Voucher list screen state: loading, or ready with active and past vouchers, an optional
 * selection and a refresh flag.
 */
package app.tickets

import voucher.UserTicketingVoucher as Voucher

sealed interface VoucherListState {
    data object Loading: VoucherListState
    data class Ready(
        val activeVouchers: List<Voucher>,
        val pastVouchers: List<Voucher>,
        val selectedVoucher: Voucher?,
        val isRefreshing: Boolean,
    ): VoucherListState
}
