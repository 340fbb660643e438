package app.search

import com.dormeria.feature.ride.creation.search.repositories.SavedAddresses

/**
 * Loads the lists shown on the search screen; forceRefresh is passed by the caller to ask for
 * fresh data instead of cached data.
 */
interface SearchPlacesSource {
    suspend fun loadSearchPlaces(forceRefresh: Boolean): Result

    data class Result(
        val lastRides: List<SearchResult>,
        val favorites: List<SearchResult>,
        val fixedStations: List<SearchResult>,
        val pointOfInterests: List<SearchResult>,
        val filters: Set<SearchFilter>,
        val savedAddresses: SavedAddresses,
        val isConnectionError: Boolean
    )
}
