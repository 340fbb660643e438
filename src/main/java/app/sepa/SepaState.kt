/*
 * Screen states: Loading, Failed, and Ready. Ready holds the user, the SEPA entries and the
 * operation in progress.
 */
package app.sepa

import app.payment4.PaymentMethod

sealed class SepaState {

    data object Loading : SepaState()

    data class Ready(
        val userId: String,
        val supportEmail: String?,
        val sepas: List<PaymentMethod.SepaDebit> = emptyList(),
        val operation: MandateState = MandateState.MandatePending,
    ) : SepaState()

    data object Failed : SepaState()
}
