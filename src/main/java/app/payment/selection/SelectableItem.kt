/*
 * Pairs a display name with a payment method that may be null.
 */
package app.payment.selection

import app.payment4.PaymentMethod
import text.ref.ErrorMessage

data class SelectableItem(val name: ErrorMessage, val paymentMethod: PaymentMethod?)
