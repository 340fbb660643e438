package app.tickets

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.PaymentItem
import app.payment2.FormatPaymentMethodAction
import app.payment2.RenewVoucherAction
import app.payment4.PaymentMethod
import app.text.UiText
import app.ticketing.model.TicketingVoucher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import userticketing.VouchersState

/**
 * The my-tickets screen's view model (MyTicketsViewModel) as UserTicketsFragment reads it: its state as the
 * screen's VouchersState, and the fragment's requests handed to the view model's own operations.
 */
abstract class TicketsViewModelBase : ViewModel() {
    abstract val uiState: StateFlow<MyTicketsState>

    /** Emits when the screen is to close (back with no ticket selected). */
    abstract val vouchersFlow: Flow<Unit>

    /** The payment methods to renew a ticket with, each renewing when chosen. */
    abstract val paymentsFlow: Flow<List<PaymentItem>>
    abstract val errorsFlow: Flow<UiText>

    abstract fun refresh()
    abstract fun cancelVoucher(voucherId: String)
    abstract fun renewVoucher(voucherId: String, fragment: Fragment)

    /** Clears the selected ticket (the sheet was closed). */
    abstract fun clearError()
    abstract fun selectVoucherId(voucher: TicketingVoucher)
    abstract fun reload()

    val state: StateFlow<VouchersState> by lazy {
        uiState.map { it.toVouchersState() }.stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toVouchersState())
    }
    val ticketItems: Flow<UiText> get() = errorsFlow
    val navigateUp: Flow<Unit> get() = vouchersFlow
    val paymentMethods: Flow<List<PaymentItem>> get() = paymentsFlow

    fun onSourceRequested() = refresh()
    fun onRefreshed() = reload()
    fun onVoucherSelected(voucher: TicketingVoucher) = selectVoucherId(voucher)
    fun onSheetClosed() = clearError()

    /** Renewal: the payment methods are offered first. */
    fun onCancelRequested(userTicket: String, fragment: Fragment) = renewVoucher(userTicket, fragment)

    /** The cancellation, confirmed in the screen's dialog. */
    fun onConfirmRequested(userTicket: String) = cancelVoucher(userTicket)

    private fun MyTicketsState.toVouchersState(): VouchersState = when (this) {
        MyTicketsState.Loading -> VouchersState.Loading
        is MyTicketsState.Loaded -> VouchersState.Loaded(activeVouchers, paymentMethods, selectedVoucherId, isRefreshing)
    }
}

/** A payment method as the renewal's list shows it. */
internal fun FormatPaymentMethodAction.format(paymentMethod: PaymentMethod): UiText =
    render(paymentMethod, FormatPaymentMethodAction.DisplayMode.TITLE_ONLY)

/** Renews the voucher's subscription, paying with [paymentMethod] (RenewVoucherAction). */
internal suspend operator fun RenewVoucherAction.invoke(voucherId: String, fragment: Fragment, paymentMethod: PaymentMethod) =
    submit(voucherId, fragment, paymentMethod)
