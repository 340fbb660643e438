/*
 * Models the payment-method picker as loading, nothing available, not chargeable, or ready with a
 * list and one selected entry.
 */
package app.payment5

import paymentinfo.PaymentInfo

sealed interface PaymentMethodsState {
    data object Loading : PaymentMethodsState
    data object NoPaymentMethodsAvailable : PaymentMethodsState
    data object NotChargeable : PaymentMethodsState

    data class Ready(
        val items: List<PaymentInfo>,
        val selectedItem: PaymentInfo,
    ) : PaymentMethodsState
}
