/*
 * Creates view models through a built component whose dependencies come from global singletons.
 */
package app.update.outdated

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.startup.AppDependencies

data object AppVersionOutdatedViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast unchecked to T. OutdatedAppComponent.instance
     * must already be assigned, or the lateinit read throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ComponentBuilders.builder()
            .setDependencies(OutdatedAppComponent.instance)
            .setStorage(AppDependencies.instance)
            .setDataSource(ApiServiceProvider.instance)
            .build()
            .create() as T
}
