/*
 * Creates the priming view model by building a Dagger component from the bootstrap, payment and
 * API client providers, then casting the component's view model to the requested type.
 */
package app.failedpayment.priming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.BootstrapProvider
import api.client.ApiServiceProvider
import app.payment2.PaymentComponent

internal object PrimingViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val component = DaggerFailedPaymentPrimingComponent.builder()
            .bootstrapProvider(BootstrapProvider.get())
            .paymentComponent(PaymentComponent.instance)
            .apiClientFactory(ApiServiceProvider.instance)
            .build()
        // The cast is unchecked, and modelClass is never consulted.
        return component.viewModel() as T
    }
}
