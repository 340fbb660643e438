/*
 * Gathers every kind of search suggestion and packs them into one search result. Points of
 * interest, fixed stations, last rides, favorites, saved addresses and filters each load in their
 * own coroutine inside one scope. They run concurrently, and the call returns only when all have
 * finished. Three of the loads return a connection-error flag alongside their list, and these
 * flags are merged into one.
 */
package app.search

import app.places.FavoritePlacesAction
import app.search.SearchPlacesSource.SearchPlacesResult as SearchResult
import com.dormeria.feature.ride.creation.search.repositories.SavedAddressesRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ride.search.mapping.toFavoriteAddress

class SearchSuggestionsLoader(
    private val getProductPointOfInterestsAction: PointsOfInterestAction,
    private val getLastRidesAction: LastRidesAction,
    private val getProductFixedStationsAction: FixedStationsAction,
    private val getFavoritePlacesAction: FavoritePlacesAction,
    private val getSearchFiltersAction: SearchFiltersAction,
    private val userSavedAddressesRepository: SavedAddressesRepository,
) : SearchPlacesSource {
    override suspend fun loadSearchPlaces(includeFilters: Boolean): SearchResult = coroutineScope {
        val pointOfInterests = async { getProductPointOfInterestsAction().toFixedStationsPairs() }
        val fixedStations = async { getProductFixedStationsAction().toFavoritesPairs() }
        val lastRides = async { getLastRidesAction().toLastRidesPairs() }
        val favorites =
            async { getFavoritePlacesAction().map { favoriteAddress -> favoriteAddress.toFavoriteAddress() } }
        val userSavedAddresses = async { userSavedAddressesRepository.getSavedAddresses() }
        // When includeFilters is false, no filter lookup happens and an empty set is used.
        val filters = async {
            if (!includeFilters) setOf() else getSearchFiltersAction.loadFilters()
        }

        val (pointOfInterestsList, pointOfInterestsError) = pointOfInterests.await()
        val (fixedStationsList, fixedStationsError) = fixedStations.await()
        val (lastRidesList, lastRidesError) = lastRides.await()
        val favoritesList = favorites.await()
        val userSavedAddressesList = userSavedAddresses.await()
        val searchFiltersList = filters.await()

        // A failure in any one of the three sources marks the whole result as a connection error,
        // while all lists are still passed on.
        val connectionError = pointOfInterestsError || fixedStationsError || lastRidesError

        SearchResult(lastRidesList, favoritesList, fixedStationsList, pointOfInterestsList, searchFiltersList, userSavedAddressesList, connectionError)
    }
}
