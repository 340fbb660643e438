package paymentinfo

import androidx.annotation.DrawableRes
import app.payment4.PaymentMethod
import com.dormeria.R
import text.ref.ErrorMessage

/** A payment method as the payment box lists it: the method, its label and its icon. */
data class PaymentInfo(
    val paymentMethod: PaymentMethod,
    val label: ErrorMessage,
) {
    @DrawableRes
    val icon: Int = R.drawable.payment_method_icon
}
