package purchase

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.belvelin.ButtonProperties
import app.belvelin.ChargeablePaymentBox
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

/** Whether the purchase button can be pressed now, and where it sits. */
sealed interface PurchaseButtonState {
    data class Enabled(val isEnabled: () -> Boolean, val modifier: Modifier = Modifier) : PurchaseButtonState
}

/**
 * The box that buys something: its price and name, the user's payment methods for [purchaseType] to choose from,
 * and the button that pays with the chosen one (app.belvelin.ChargeablePaymentBox, whose isLoading it passes on).
 */
@Composable
fun PurchaseButton(
    price: String,
    subText: String,
    purchaseType: PaymentContext,
    isLoading: Boolean,
    state: PurchaseButtonState,
    onPaymentSelected: (PaymentMethod) -> Unit,
) {
    val button = when (state) {
        is PurchaseButtonState.Enabled -> ButtonProperties.RoundedButton(isEnabled = state.isEnabled, modifier = state.modifier)
    }
    ChargeablePaymentBox(price, subText, purchaseType, isLoading, button, onPaymentSelected)
}
