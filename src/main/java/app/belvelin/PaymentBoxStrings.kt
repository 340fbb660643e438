package app.belvelin

import com.dormeria.R

/** The payment box's own strings. */
internal object PaymentBoxStrings {
    val selectPaymentMethod: Int = R.string.payment_box_select_payment_method
    val addPaymentMethod: Int = R.string.payment_box_add_payment_method
}
