/*
 * Holds the label, icon and payment event for an add-payment-method entry.
 */
package app.payment.selection

import registration.UiEvent
import text.ref.ErrorMessage

data class AddPaymentMethodItem(val label: ErrorMessage, val icon: Int, val event: UiEvent.PaymentEvent)
