package app.belvelin

import androidx.compose.runtime.Composable
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

/** The payment box under the parameter names the buy-credits screen gives it (ChargeablePaymentBox). */
@Composable
fun ChargeablePaymentBox(
    title: String,
    description: String,
    paymentContext: PaymentContext,
    showSelectedPayment: Boolean,
    buttonProperties: ButtonProperties,
    onPaymentSelected: (PaymentMethod) -> Unit,
) = ChargeablePaymentBox(
    price = title,
    subText = description,
    purchaseType = paymentContext,
    isLoading = showSelectedPayment,
    buttonProperties = buttonProperties,
    onButtonClicked = onPaymentSelected,
)
