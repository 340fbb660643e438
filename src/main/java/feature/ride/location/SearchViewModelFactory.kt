/*
 * Creates the search view model by building a fresh Dagger SearchComponent on every create call.
 * The component is fed from app-wide instances and from the screen's search parameters.
 */
package feature.ride.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.destination.SearchDestination
import session.SessionProvider as FeatureDependencies
import app.startup.AppDependencies
import places.PlacesGateway

internal class SearchViewModelFactory(
    private val parameters: SearchDestination.SearchParameters
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DaggerSearchComponent.builder()
            .appDependencies(AppDependencies.instance)
            .bootstrapProvider(BootstrapProvider.instance)
            .placesGateway(PlacesGateway.instance)
            .apiServiceProvider(ApiServiceProvider.instance)
            .featureDependencies(FeatureDependencies.instance)
            .searchParamsMapper(SearchParamsMapper(parameters))
            .build()
            .viewModel() as T
    }
}
