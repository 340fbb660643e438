package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.belvelin.ButtonProperties
import app.belvelin.PaymentBox
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

/**
 * The booking sheet's book button: the payment box of the fare ([text], with [withCreditsText] below it), where the
 * method is chosen; its progress button books with that method (null for a fare that is not charged).
 */
@Composable
fun BookingButton(
    modifier: Modifier,
    text: String,
    withCreditsText: String,
    creditType: PaymentContext,
    isLoading: Boolean,
    showCreditButton: Boolean,
    progressButton: ButtonProperties,
    onClick: (PaymentMethod?) -> Unit,
) = PaymentBox(
    price = text,
    subText = withCreditsText,
    purchaseType = creditType,
    isEnabled = showCreditButton,
    buttonProperties = progressButton,
    onButtonClicked = onClick,
    modifier = modifier,
    isLoading = isLoading,
)
