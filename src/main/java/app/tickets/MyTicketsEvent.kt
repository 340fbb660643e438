package app.tickets

import app.payment.PaymentItem
import app.text.UiText

/** One-off events of MyTicketsViewModel. */
sealed interface MyTicketsEvent {
    /** Back with nothing selected: the screen closes. */
    data object ResetToLoading : MyTicketsEvent

    /** The payment methods to choose from for a renewal. */
    data class ShowPayments(val items: List<PaymentItem>) : MyTicketsEvent

    data class ShowError(val message: UiText) : MyTicketsEvent
}
