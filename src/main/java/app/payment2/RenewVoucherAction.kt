package app.payment2

/** Renews a ticketing voucher's subscription, paying with the chosen method (TicketingVoucherRenewer). */
typealias RenewVoucherAction = TokenPaymentSubmitter

