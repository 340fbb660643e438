/*
 * Wires the failed-payment priming screen's view model by hand. A builder collects the payment
 * component and the API service provider, and build checks that both are present. viewModel then
 * combines an outstanding-money loader over the failed-payment rides repository with the payment
 * flow navigator.
 */
package app.failedpayment.priming

import app.bootstrap.BootstrapProvider
import app.payment.FailedPaymentRidesRepository
import app.payment.OutstandingMoneyLoader
import app.payment2.PaymentComponent
import api.client.ApiServiceProvider

/** The priming screen's graph: the outstanding money of the rides whose payment failed, formatted by the payment component's money formatter. */
internal class DaggerFailedPaymentPrimingComponent private constructor(
    private val paymentComponent: PaymentComponent,
    private val apiServiceProvider: ApiServiceProvider,
) {
    /**
     * Each call creates a new view model with its own loader and repository over the shared
     * service.
     */
    fun viewModel(): PrimingViewModelBase = FailedPaymentPrimingViewModel(
        OutstandingMoneyLoader(FailedPaymentRidesRepository(apiServiceProvider.service)),
        paymentComponent.paymentFlowNavigator,
    )

    class Builder {
        private var paymentComponent: PaymentComponent? = null
        private var apiServiceProvider: ApiServiceProvider? = null

        // The bootstrap provider is accepted and then dropped, so build does not need it.
        fun bootstrapProvider(value: BootstrapProvider) = this
        fun paymentComponent(value: PaymentComponent) = apply { paymentComponent = value }
        fun apiClientFactory(value: ApiServiceProvider) = apply { apiServiceProvider = value }

        // Throws IllegalStateException with the missing part's name when paymentComponent or
        // apiClientFactory was not set first.
        fun build() = DaggerFailedPaymentPrimingComponent(
            checkNotNull(paymentComponent) { "paymentComponent" },
            checkNotNull(apiServiceProvider) { "apiClientFactory" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
