package feature.ride.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.destination.SearchDestination
import app.feature.FeatureDependencies
import app.startup.AppDependencies
import places.PlacesGateway

internal class SearchViewModelFactory(
    private val parameters: SearchDestination.SearchParameters
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A new component graph is built on every call, so no dependencies are shared between
        // created view models.
        return DaggerSearchComponent.builder()
            .appDependencies(AppDependencies.get())
            .bootstrapProvider(BootstrapProvider.get())
            .placesGateway(PlacesGateway.get())
            .apiServiceProvider(ApiServiceProvider.get())
            .featureDependencies(FeatureDependencies.get())
            .searchParamsMapper(SearchParamsMapper(parameters))
            .build()
            .viewModel() as T
    }
}
