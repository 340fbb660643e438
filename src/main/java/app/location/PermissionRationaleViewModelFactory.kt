/*
 * Builds the location dependency graph from two process-wide component instances and returns its
 * location object as the requested view model.
 */
package app.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.startup.AppDependencies
import location.LocationComponent

object PermissionRationaleViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = app.location.LocationComponent.builder()
            .appModule(AppDependencies.instance)
            .locationModule(LocationComponent.instance)
            .build()
            .location
        // modelClass is ignored. The cast is unchecked, so a caller that asks for another type
        // fails only where the value is used.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
