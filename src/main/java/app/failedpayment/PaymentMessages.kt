package app.failedpayment

import com.dormeria.passenger.R

/** The texts of the failed-payment priming screen. */
object PaymentMessages {
    /** The outstanding amount, formatted into the message (%1$s). */
    val ERROR_WITH_AMOUNT: Int = R.string.failed_payment_priming_amount

    /** Shown when the outstanding amount cannot be loaded. */
    val ERROR_GENERIC: Int = R.string.failed_payment_priming_generic
}
