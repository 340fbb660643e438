package texts

import com.dormeria.passenger.R

/** The texts of the SEPA form. */
object ErrorMessages {
    /** The mandate the account holder gives the operator (its name is the argument). */
    val companyMessage: Int = R.string.payments_sepa_mandate
}
