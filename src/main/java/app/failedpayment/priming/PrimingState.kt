/*
 * Screen state: still waiting for the message, or holding it ready.
 */
package app.failedpayment.priming

import text.ref.ErrorMessage

internal sealed class PrimingState {
    data object Initialization : PrimingState()
    data class Ready(val paymentAmount: ErrorMessage) : PrimingState()
}
