/*
 * Credit purchase outcome: success, or failure with an ErrorMessage.
 */
package app.credits.purchase

import text.ref.ErrorMessage

sealed class PurchaseResult {
    data object CreditAdded : PurchaseResult()
    data class Error(val message: ErrorMessage) : PurchaseResult()
}
