/*
 * Hands the detail view model to the lifecycle library, building a fresh component on each create
 * call from shared dependency instances plus the series id.
 */
package seriesdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.BootstrapProvider
import app.format.TimeModule
import app.ride.current.CurrentRideSource
import app.eldezo.EldeZoComponent
import app.startup.AppDependencies
import address.AddressFormatterLocator

class EldeZoDetailViewModelFactory(
    private val eldeZoId: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DaggerEldeZoDetailComponent.builder()
        .appDependencies(AppDependencies.instance.get())
        .bootstrapProvider(BootstrapProvider.instance.get())
        .eldeZoComponent(EldeZoComponent.instance.get())
        .eldeZoId(EldeZoId(eldeZoId))
        .currentRideSource(CurrentRideSource.instance.get())
        .timeModule(TimeModule.instance.get())
        .addressFormatterLocator(AddressFormatterLocator.instance.get())
        .build()
        .viewModel() as T
}
