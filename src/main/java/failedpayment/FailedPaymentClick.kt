package failedpayment

/** A tap on a row of the failed payments' list. */
sealed interface FailedPaymentClick {
    /** The row of the ride [item] (its id). */
    data class Clicked(val item: String) : FailedPaymentClick
}
