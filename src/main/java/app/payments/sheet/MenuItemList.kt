package app.payments.sheet

import kotlinx.collections.immutable.ImmutableList
import voucher.UserTicketingVoucher

/** A list of the user's tickets as the ticket list shows them. */
typealias MenuItemList = ImmutableList<UserTicketingVoucher>
