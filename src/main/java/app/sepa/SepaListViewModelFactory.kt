/*
 * Creates the SEPA list view model from a new dependency graph. The graph is built from the
 * bootstrap, API service, payment, product and SEPA modules each time create is called. modelClass
 * is not consulted, and the result is cast to T unchecked.
 */
package app.sepa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.payment2.PaymentComponent
import app.product.ProductModule
import app.sepa.di.SepaModule

class SepaListViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ApiService.builder()
            .bootstrapModule(BootstrapProvider.module())
            .apiServiceModule(ApiServiceProvider.module())
            .paymentModule(PaymentComponent.module())
            .productModule(ProductModule.module())
            .sepaModule(SepaModule.module())
            .build()
            .viewModel() as T
    }
}
