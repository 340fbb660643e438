package app.payment2

/** The payment menu reads its items through this name: the options of [PaymentItems]. */
typealias GetPaymentMenuItemsAction = PaymentItems
