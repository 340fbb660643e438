package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.belvelin.ButtonProperties
import app.belvelin.PaymentBox
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

/**
 * The booking sheet's book button: the payment box of the fare ([text], with [withCreditsText] below it). When the
 * fare is charged ([showCreditButton]) the box lists the user's methods of [creditType] and its progress button books
 * with the one chosen there; else it books with none (null). The box loads its methods itself, so [isLoading] is only
 * the sheet's own state and draws nothing here.
 */
@Composable
fun BookingButton(
    modifier: Modifier,
    text: String,
    withCreditsText: String,
    creditType: PaymentContext,
    @Suppress("UNUSED_PARAMETER") isLoading: Boolean,
    showCreditButton: Boolean,
    progressButton: ButtonProperties,
    onClick: (PaymentMethod?) -> Unit,
) = PaymentBox(
    price = text,
    subText = withCreditsText,
    purchaseType = creditType,
    isEnabled = true,
    buttonProperties = progressButton,
    onButtonClicked = onClick,
    modifier = modifier,
    // PaymentBox hands this flag to its manager as "show the methods" (a charged fare).
    isLoading = showCreditButton,
)
