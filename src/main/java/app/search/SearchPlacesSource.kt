/*
 * Defines a source that loads every search place category in one result. invoke simply delegates
 * to loadSearchPlaces, so a source can be called like a function.
 */
package app.search

import com.dormeria.feature.ride.creation.search.repositories.SavedAddresses

interface SearchPlacesSource {
    suspend fun loadSearchPlaces(forceRefresh: Boolean): SearchPlacesResult

    suspend operator fun invoke(forceRefresh: Boolean): SearchPlacesResult = loadSearchPlaces(forceRefresh)

    /**
     * isConnectionError is one flag for the whole result, not per category.
     */
    data class SearchPlacesResult(
        val lastRides: List<RecentRideData>,
        val favorites: List<FavoritePlace>,
        val fixedStations: List<StationData>,
        val pointOfInterests: List<PointOfInterestData>,
        val filters: Set<SearchFilter>,
        val savedAddresses: SavedAddresses,
        val isConnectionError: Boolean
    )
}
