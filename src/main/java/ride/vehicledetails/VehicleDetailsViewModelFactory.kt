/*
 * Creates the vehicle details view model through VehicleDetailsComponent. The component is wired
 * with the ride dependencies from the locator, the ride id wrapped as RideId, and the shared API
 * service provider.
 */
package ride.vehicledetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.ride.observer.RideDependencies

class VehicleDetailsViewModelFactory(
    private val rideId: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked; whatever viewModel() returns is cast to T.
        @Suppress("UNCHECKED_CAST")
        return VehicleDetailsComponent.builder()
            .rideDependencies(RideDependencies.locator.get())
            .rideId(RideId(rideId))
            .apiServiceProvider(ApiServiceProvider.instance)
            .build()
            .viewModel() as T
    }
}
