/*
 * Builds the station details view model through a component assembled from app-wide dependencies,
 * the station and the address formatter locator.
 */
package ride.stationdetails

import address.AddressFormatterLocator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.startup.AppDependencies
import app.booking.Station

internal class StationDetailsViewModelFactory(
    private val station: Station
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new component is built on every create call, and modelClass is not checked before the
        // cast.
        val injector = StationDetailsComponentFactory
            .builder()
            .dependencies(AppDependencies.instance)
            .stationArgs(StationArgs(station))
            .addressFormatterProviders(AddressFormatterLocator.instance)
            .build()
        return injector.viewModel() as T
    }
}
