/*
 * Creates view models by building a Dagger user component from the shared instance of each
 * provider and returning its viewModel. modelClass is never consulted, so the unchecked cast holds
 * only when the caller asks for the type that component produces.
 */
package app.account.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import di.AppComponent
import facade.ManagedFacadeProvider
import app.api2.ServiceLocator
import app.payment2.PaymentComponent
import app.format.TimeModule

class ManageAccountViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DaggerUserComponent.builder()
            .appComponent(AppComponent.instance)
            .bootstrapProvider(BootstrapProvider.instance)
            .apiServiceProvider(ApiServiceProvider.instance)
            .managedFacadeProvider(ManagedFacadeProvider.get())
            .paymentComponent(PaymentComponent.instance)
            .serviceLocator(ServiceLocator.get())
            .timeModule(TimeModule.instance)
            .build()
            .viewModel() as T
    }
}
