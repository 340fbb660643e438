/*
 * Declares the location search view model: a LocationState stream for the screen, lifecycle hooks,
 * and commands to query, select places, stations and favorites, filter results and show loading.
 */
package feature.ride.location

import app.booking.Lounge
import app.map.viewport.LocationAddress
import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal interface SearchViewModel2 {

    /**
     * Because this is a StateFlow, a new collector first receives the current LocationState.
     */
    val events: StateFlow<LocationState>

    /**
     * SearchParamsMapper.toState builds these values, and there locationName is never null.
     */
    data class Parameters(
        val lounge: Lounge?,
        val locationName: String,
        val showFilters: Boolean
    )

    fun init()

    fun onResume()

    fun onPause()

    fun onCleared()

    fun setExpanded(isExpanded: Boolean)

    /**
     * The element type is left open, so callers cannot rely on what the flow emits.
     */
    fun observePlaces(): Flow<*>

    fun observeStations(): Flow<*>

    fun search(query: String)

    fun selectLocation(description: String, type: LocationState.Search.SearchType)

    fun saveFavorite(favorite: AddressFavorite)

    fun setQuery(query: String)

    fun selectPlace(place: Place, searchType: LocationState.Search.SearchType)

    fun selectFavorite(type: LocationState.Search.SearchType)

    fun setShowFilters(show: Boolean)

    fun setLoading(loading: Boolean)

    fun refresh()

    fun clearResults()

    fun showStations()

    fun setFavoritesOnly(show: Boolean)

    fun removeStation(station: LocationAddress.DetailedAddress)

    fun selectStation(
        station: LocationAddress.DetailedAddress,
        searchType: LocationState.Search.SearchType
    )

    fun dispose()
}
