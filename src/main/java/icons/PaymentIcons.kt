package icons

import app.R

/** The payment methods' icons in the sign-up's payment step. */
object PaymentIcons {
    val SEPA: Int = R.drawable.signup_ic_sepa
    val PAYPAL: Int = R.drawable.signup_ic_paypal
}
