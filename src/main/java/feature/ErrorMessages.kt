package feature

import com.dormeria.passenger.R

/** The messages for the bank details that Stripe refuses when a SEPA debit is set up. */
object ErrorMessages {
    val invalidIban: Int = R.string.payments_sepa_invalid_iban
    val invalidEmail: Int = R.string.payments_sepa_invalid_email
    val invalidName: Int = R.string.payments_sepa_invalid_name
}
