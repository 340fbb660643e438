package usertickets

import voucher.UserTicketingVoucher

/** The taps of the my-tickets screen's content. */
sealed interface UserTicketsClick {
    /** The app bar's close button. */
    data object Close : UserTicketsClick

    /** The app bar's action: buy a ticket in the shop. */
    data object Refresh : UserTicketsClick

    data class VoucherClicked(val voucher: UserTicketingVoucher) : UserTicketsClick

    /** Renew the ticket's subscription. */
    data class VoucherPrimaryAction(val voucherId: String) : UserTicketsClick

    /** Cancel the ticket's subscription (confirmed in the screen's dialog). */
    data class VoucherSecondaryAction(val voucherId: String) : UserTicketsClick

    data object SheetDismissed : UserTicketsClick

    /** The fragment's action for this tap. */
    fun toAction(): Action = when (this) {
        Close -> Action.SourceRequested
        Refresh -> Action.SubmitRequested
        is VoucherClicked -> Action.VoucherSelected(voucher)
        is VoucherPrimaryAction -> Action.CancelRequested(voucherId)
        is VoucherSecondaryAction -> Action.ConfirmRequested(voucherId)
        SheetDismissed -> Action.Closed
    }
}

/** The content's other event: the list was pulled to refresh. */
sealed interface UserTicketsEvent {
    data object AddVoucher : UserTicketsEvent
}

/** What UserTicketsFragment does for a tap of its content. */
sealed interface Action {
    data object SubmitRequested : Action
    data object SourceRequested : Action
    data class VoucherSelected(val voucher: UserTicketingVoucher) : Action

    /** Renewal of [userTicket] (the voucher's id), which needs the fragment to pay. */
    data class CancelRequested(val userTicket: String) : Action

    /** Cancellation of [userTicket], confirmed. */
    data class ConfirmRequested(val userTicket: String) : Action
    data object Closed : Action
}

sealed interface Event {
    data object Refreshed : Event
}
