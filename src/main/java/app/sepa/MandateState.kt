package app.sepa

import app.payment4.PaymentMethod

/** What the SEPA list is doing besides showing its mandates (SepaState.Ready's operation). */
sealed class MandateState {
    /** Nothing runs: a mandate may be deleted or the add screen opened. */
    data object MandatePending : MandateState()

    /** A mandate is being deleted; [sepas] is the list before the deletion, restored if it fails. */
    data class MandateNone(val sepas: List<PaymentMethod.SepaDebit>) : MandateState()

    /** The add screen's destination is being looked up. */
    data object MandateReady : MandateState()
}
