/*
 * Builds the cancel screen's view model through a generated component that combines app-wide
 * singletons with the cancel arguments.
 */
package app.ride.cancel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.booking.CancelArgs
import app.bootstrap.BootstrapProvider
import app.startup.AppDependencies
import app.payment2.PaymentComponent

internal class CancelRideViewModelFactory(private val cancelArgs: CancelArgs) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DaggerScreenComponent.builder()
            .setNetworkModule(AppDependencies.instance)
            .setRepositoryModule(BootstrapProvider.instance)
            .setSavedStateModule(PaymentComponent.instance)
            .setDispatcherModule(ApiServiceProvider.instance)
            .setServiceModule(CancelArgsHolder(cancelArgs))
            .build()
            .viewModel() as T
    }
}
