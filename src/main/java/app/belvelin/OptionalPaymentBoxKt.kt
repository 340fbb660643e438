/*
 * Wraps PaymentBox so callers receive a non-null PaymentMethod: each value PaymentBox passes to
 * its click callback goes through requireNotNull, which throws IllegalArgumentException on null,
 * while onDisabledClick becomes PaymentBox's onRetry and the other arguments pass through
 * unchanged.
 */
package app.belvelin

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

@Composable
internal fun OptionalPaymentBox(
    price: String,
    subText: String,
    purchaseType: PaymentContext,
    isEnabled: Boolean,
    buttonProperties: ButtonProperties,
    isLoading: Boolean,
    onButtonClicked: (PaymentMethod) -> Unit,
    modifier: Modifier = Modifier,
    onDisabledClick: (() -> Unit)? = null,
) = PaymentBox(
    price = price,
    subText = subText,
    purchaseType = purchaseType,
    isEnabled = isEnabled,
    buttonProperties = buttonProperties,
    onButtonClicked = { onButtonClicked.invoke(requireNotNull(it)) },
    modifier = modifier,
    isLoading = isLoading,
    onRetry = onDisabledClick,
)
