package app.credits.purchase

import androidx.lifecycle.ViewModel
import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiOfferedCreditPackage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage

/**
 * The buy-credits screen's view model (CreditPurchaseViewModel) as BuyCreditsFragment reads it: its state, its
 * messages, and the fragment's requests handed to the view model's own operations.
 */
abstract class BuyCreditsViewModel : ViewModel() {
    abstract val uiState: StateFlow<BuyCreditsViewState>

    /** Tells the user that the credits were bought. */
    abstract val successMessage: Flow<ErrorMessage>
    abstract val errorMessage: Flow<ErrorMessage>

    abstract fun selectPaymentMethod(paymentMethod: PaymentMethod)
    abstract fun selectCreditPackage(newSelection: ApiOfferedCreditPackage)

    val viewStateFlow: Flow<BuyCreditsViewState> get() = uiState
    val messages: Flow<ErrorMessage> get() = successMessage

    /** The errors to show. */
    val progress: Flow<ErrorMessage> get() = errorMessage

    fun onPackageSelected(offeredPackage: ApiOfferedCreditPackage) = selectCreditPackage(offeredPackage)

    /** Buys the chosen package, paying with [creditPackage] (the payment method chosen in the payment box). */
    fun onPurchaseClicked(creditPackage: PaymentMethod) = selectPaymentMethod(creditPackage)
}
