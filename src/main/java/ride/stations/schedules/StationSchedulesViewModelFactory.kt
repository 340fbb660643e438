/*
 * ViewModelProvider.Factory that builds a Dagger component from app-wide singleton providers plus
 * ScheduleArgs holding the ride id and schedules URL, then returns its getComponent() result cast
 * to the requested type.
 */
package ride.stations.schedules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.format.TimeModule
import app.bootstrap2.ComponentProvider as ProductDependencies
import app.ride.observer.RideDependencies
import app.startup.AppDependencies
import ride.RideLoaderProvider

class StationSchedulesViewModelFactory(
    private val rideId: String,
    private val schedulesUrl: String,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted and the cast is unchecked, so a request for another type fails
     * only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DaggerComponentFactory
        .builder()
        .appModule(AppDependencies.instance)
        .setStorageModule(ApiServiceProvider.instance)
        .setLoggingModule(RideDependencies.instance)
        .setCacheModule(ProductDependencies.instance)
        .setAuthModule(RideLoaderProvider.instance)
        .setRootModule(ScheduleArgs(rideId, schedulesUrl))
        .setNetworkModule(TimeModule.instance)
        .build()
        .getComponent() as T
}
