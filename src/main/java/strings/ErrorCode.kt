package strings

import app.R

/** The payment methods' names in the sign-up's payment step, and its hint once one is chosen. */
object ErrorCode {
    val CARD_METHOD: Int = R.string.registration_card
    val SEPA_METHOD: Int = R.string.registration_sepa
    val PAYPAL_METHOD: Int = R.string.registration_paypal
    val CHANGE_PAYMENT_METHOD: Int = R.string.registration_change_payment
}
