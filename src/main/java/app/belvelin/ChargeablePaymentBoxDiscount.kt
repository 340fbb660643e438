package app.belvelin

import androidx.compose.runtime.Composable
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

/**
 * The payment box under the parameter names the personal discounts screen gives it (ChargeablePaymentBox):
 * [retryAction], when given, is what a tap on the box's [message] does.
 */
@Composable
fun ChargeablePaymentBox(
    priceToDisplay: String,
    message: String,
    context: PaymentContext,
    isBuyEnabled: Boolean,
    buttonProperties: ButtonProperties,
    onPay: (PaymentMethod) -> Unit,
    retryAction: (() -> Unit)?,
) = ChargeablePaymentBox(
    price = priceToDisplay,
    subText = message,
    purchaseType = context,
    isLoading = isBuyEnabled,
    buttonProperties = buttonProperties,
    onButtonClicked = onPay,
    onClick = retryAction,
)
