/*
 * Wraps PaymentBox for a box that can always be charged: it is always enabled, passes onClick on
 * as the retry handler, and narrows the payment-method callback to a non-null PaymentMethod.
 */
package app.belvelin

import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ChargeablePaymentBox(
    price: String,
    subText: String,
    purchaseType: PaymentContext,
    isLoading: Boolean,
    buttonProperties: ButtonProperties,
    onButtonClicked: (PaymentMethod) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // If the payment method handed back is null, requireNotNull throws IllegalArgumentException
    // instead of calling onButtonClicked.
    PaymentBox(
        price = price,
        subText = subText,
        purchaseType = purchaseType,
        isLoading = isLoading,
        buttonProperties = buttonProperties,
        onButtonClicked = { paymentMethod ->
            onButtonClicked(requireNotNull(paymentMethod) { "PaymentMethod must not be null" })
        },
        modifier = modifier,
        isEnabled = true,
        onRetry = onClick,
    )
}
