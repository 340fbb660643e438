/*
 * Carries the outcome of loading SEPA methods: the user, an optional support email and the list on
 * success, or a single failure object.
 */
package app.sepa

import app.payment4.PaymentMethod

sealed class SepaLoadResult {
    data class SuccessState(
        val userId: String,
        val supportEmail: String?,
        val sepas: List<PaymentMethod.SepaDebit>
    ) : SepaLoadResult()

    data object FailureState : SepaLoadResult()

}
