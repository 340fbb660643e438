package app.paypal

import androidx.lifecycle.SavedStateHandle
import app.payment2.PaymentComponent
import app.startup.AppDependencies

/** The PayPal screen's saved state, handed to its view model. */
class SetMarketingChannelsForMigratedUserAction(val savedStateHandle: SavedStateHandle)

/**
 * The PayPal screen's component, under the name AddPaypalPaymentViewModelFactory builds it by: the view model
 * gets the payment part's PayPal steps (client token, Braintree flow and its completion, the method saved).
 */
class CancellationOptionsRepository private constructor(
    private val payments: PaymentComponent,
    private val module: SetMarketingChannelsForMigratedUserAction,
) {
    fun addPaypalPaymentViewModel(): AddPaypalPaymentViewModel = PaypalViewModel(
        payments.paymentItemsSource,
        payments.paypalAuthorizer,
        payments.paymentOptions,
        payments.paymentAnalytics,
        module.savedStateHandle,
    )

    class Builder internal constructor() {
        private var payments: PaymentComponent? = null
        private var module: SetMarketingChannelsForMigratedUserAction? = null

        fun appDependencies(appDependencies: AppDependencies) = this

        fun paymentComponent(paymentComponent: PaymentComponent) = apply { payments = paymentComponent }

        fun module(module: SetMarketingChannelsForMigratedUserAction) = apply { this.module = module }

        fun build() = CancellationOptionsRepository(checkNotNull(payments), checkNotNull(module))
    }

    companion object {
        fun builder() = Builder()
    }
}
