package app.credits.purchase

import androidx.annotation.StringRes
import app.bootstrap.BootstrapProvider
import app.coroutine.CreditOptionsProvider
import app.payment2.FormatMoneyAction
import app.payment2.PaymentComponent
import com.dormeria.lib.api.v1.models.ApiOfferedCreditPackage

/** The texts of the buy-credits screen. */
internal object CreditsStrings {
    @StringRes val NO_CREDIT_PACKAGES: Int = R.string.cr_buy_credits_no_packages
    @StringRes val PURCHASE_SUCCESS: Int = R.string.cr_buy_credits_success
}

/** The description of a package's choice button. */
internal object GetUserNotificationsAction {
    @StringRes val radioLabel: Int = R.string.cr_buy_credits_package_radio
}

/** Makes a `when` over a sealed type an expression, so that a missing branch doesn't compile. */
internal val <T> T.exhaustive: T get() = this

/** The screen's view state for this state (toViewState). */
internal fun BuyCreditsState.toUiState(formatMoney: FormatMoneyAction) = toViewState(formatMoney)

/** The chosen package, under the name the view model and the state mapper read it by. */
internal val BuyCreditsState.Loaded.selectedPackage: ApiOfferedCreditPackage get() = selected
internal val BuyCreditsState.Loaded.offeredPackages: List<ApiOfferedCreditPackage> get() = packages

/** Whether a purchase is running. */
internal val BuyCreditsState.Loaded.isProcessing: Boolean get() = isPurchasing

/** The buy-credits screen's graph: its view model over the bootstrap's credit packages and the payment component. */
internal class EldeZo private constructor(private val bootstrap: BootstrapProvider, private val payment: PaymentComponent) {
    fun viewModel(): BuyCreditsViewModel =
        CreditPurchaseViewModel(CreditOptionsProvider(bootstrap.repository2), payment.paymentFlowNavigator, payment.creditCalculator)

    class Builder internal constructor() {
        private var bootstrap: BootstrapProvider? = null
        private var payment: PaymentComponent? = null

        fun bootstrap(value: BootstrapProvider) = apply { bootstrap = value }
        fun payment(value: PaymentComponent) = apply { payment = value }

        fun build() = EldeZo(
            checkNotNull(bootstrap) { "BootstrapProvider must be set" },
            checkNotNull(payment) { "PaymentComponent must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
