/*
 * Supplies the ride updates view model. Each create call builds a new RideUpdatesComponent from
 * the app, API provider, network and user instances.
 */
package ride.updates.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.startup.AppDependencies
import app.di2.DiComponent
import app.user.UserComponent

object RideUpdatesViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; the component's sheetManager is cast to the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RideUpdatesComponent.builder()
            .setAppComponent(AppDependencies.get())
            .setProviderModule(ApiServiceProvider.instance)
            .setNetworkModule(DiComponent.instance)
            .setBusModule(UserComponent.get())
            .build()
            .sheetManager as T
    }
}
