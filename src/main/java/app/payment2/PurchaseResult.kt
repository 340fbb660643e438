/*
 * Purchase outcomes: success with any value, an unknown error whose error property returns its
 * message, or a connectivity error.
 */
package app.payment2

import text.ref.ErrorMessage

sealed class PurchaseResult {
    data class Success(val value: Any?) : PurchaseResult()
    data class UnknownError(val message: ErrorMessage?) : PurchaseResult() {
        val error: ErrorMessage? get() = message
    }
    data object ConnectivityError : PurchaseResult()
}
