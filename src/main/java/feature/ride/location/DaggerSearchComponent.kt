/*
 * Builds the search screen's view model from four app-level providers and the screen's parameters
 * mapper. The Builder stores each one, and build() fails on the first one left unset. viewModel()
 * then creates the preference-backed stores. It wires them into the suggestion sources of the
 * ready lists and into the typed-search repository, and also passes them straight to the view
 * model. The selected-product action and the API service are shared by those sources, and the
 * mapper supplies both the initial state and the filter types.
 */
package feature.ride.location

import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.places.FavoritesSource
import app.places.PlaceResolverImpl
import app.search.DefaultSearchFilters
import app.search.LastRidesSource
import app.search.SearchSuggestionsLoader
import app.search.SelectedProductPointsOfInterest
import app.search.SelectedProductStations
import app.search2.PlaceAutocompleteRepository
import app.search2.StationPlaceSearchRepository
import app.search2.StationSearchRepository
import app.startup.AppDependencies
import places.PlacesGateway
import search.FavoritesStoreFactory
import search.SavedAddressesModule
import search.SearchFilterStoreFactory
import session.SessionProvider

/**
 * The search screen's graph, in the form Dagger generates for it: a builder taking the app's
 * holders and the screen's parameters, and a component that builds the view model with the
 * sources of the ready lists and of the typed search.
 */
internal class DaggerSearchComponent private constructor(
    private val appDependencies: AppDependencies,
    private val placesGateway: PlacesGateway,
    private val apiServiceProvider: ApiServiceProvider,
    private val featureDependencies: SessionProvider,
    private val searchParamsMapper: SearchParamsMapper,
) {

    /**
     * Each call creates new factories and stores over the same preferences, so two view models
     * never share store objects.
     */
    fun viewModel(): SearchViewModel {
        val preferences = appDependencies.preferences
        // The favorites, filter and saved-address stores all read the one preferences object taken
        // above.
        val favorites = FavoritesStoreFactory().createFavoritesStore(preferences)
        val filters = SearchFilterStoreFactory().createSearchFilterStore(preferences)
        val savedAddresses = SavedAddressesModule().createSavedAddressesRepository(preferences)
        val selectedProduct = featureDependencies.selectedProductAction
        val service = apiServiceProvider.service
        val places = placesGateway.getRepository()
        // One FavoritesSource feeds both the ready lists and the typed search, so both read the
        // same favorites store.
        val favoritePlaces = FavoritesSource(favorites)
        // The favorites, filters and saved addresses passed at the end are the same instances that
        // the loaders wrap, so changes the view model makes through them are read by those
        // loaders.
        return SearchViewModel(
            searchParamsMapper.toState(),
            SearchSuggestionsLoader(
                SelectedProductPointsOfInterest(selectedProduct, service),
                LastRidesSource(service),
                SelectedProductStations(selectedProduct),
                favoritePlaces,
                DefaultSearchFilters(filters, selectedProduct),
                savedAddresses,
            ),
            StationPlaceSearchRepository(
                StationSearchRepository(selectedProduct, service),
                PlaceAutocompleteRepository(places, selectedProduct),
                favoritePlaces,
                selectedProduct,
                searchParamsMapper.toFilterTypes(),
            ),
            PlaceResolverImpl(places),
            favorites,
            filters,
            savedAddresses,
        )
    }

    /**
     * The fields stay null until set; bootstrapProvider stores nothing, so it is not needed for
     * build().
     */
    class Builder internal constructor() {
        private var appDependencies: AppDependencies? = null
        private var placesGateway: PlacesGateway? = null
        private var apiServiceProvider: ApiServiceProvider? = null
        private var featureDependencies: SessionProvider? = null
        private var searchParamsMapper: SearchParamsMapper? = null

        fun appDependencies(appDependencies: AppDependencies) = apply { this.appDependencies = appDependencies }

        /** Taken as Dagger's builder takes it; no source of this screen reads the bootstrap. */
        fun bootstrapProvider(bootstrapProvider: BootstrapProvider) = apply { }

        fun placesGateway(placesGateway: PlacesGateway) = apply { this.placesGateway = placesGateway }

        fun apiServiceProvider(apiServiceProvider: ApiServiceProvider) = apply { this.apiServiceProvider = apiServiceProvider }

        fun featureDependencies(featureDependencies: SessionProvider) = apply { this.featureDependencies = featureDependencies }

        internal fun searchParamsMapper(searchParamsMapper: SearchParamsMapper) = apply { this.searchParamsMapper = searchParamsMapper }

        /**
         * The checks run in field order, and the SessionProvider field is reported as
         * "FeatureDependencies must be set".
         */
        fun build() = DaggerSearchComponent(
            checkNotNull(appDependencies) { "AppDependencies must be set" },
            checkNotNull(placesGateway) { "PlacesGateway must be set" },
            checkNotNull(apiServiceProvider) { "ApiServiceProvider must be set" },
            checkNotNull(featureDependencies) { "FeatureDependencies must be set" },
            checkNotNull(searchParamsMapper) { "SearchParamsMapper must be set" },
        )
    }

    companion object {
        /**
         * Each call returns a new, empty builder.
         */
        fun builder() = Builder()
    }
}
