package app.payment

/** A payment method offered in a list dialog. */
typealias PaymentItem = dialog.DialogItem
