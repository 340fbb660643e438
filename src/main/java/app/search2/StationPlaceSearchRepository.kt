/*
 * Runs a combined place and station search for one query and returns a single result holding both
 * lists, the favorite flags and a connection-error flag. The searchTypes set decides which kinds
 * are queried, and stations also need the selected product's stationSearch feature. Favorites are
 * loaded first, then places and then stations are searched one after the other, not in parallel.
 * Each search gives an (items, flag) pair through SearchResultMapper, and the two flags are ORed
 * together.
 */
package app.search2

import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import app.places.FavoritePlacesAction
import app.product.selection.SelectedProductAction
import kotlinx.coroutines.flow.first
import logging.LogLevel
import logging.Logger

public class StationPlaceSearchRepository(
    private val getQueriedStationsAction: QueriedStationsAction,
    private val getQueriedPlacesAction: QueriedPlacesAction,
    private val getFavoritePlacesAction: FavoritePlacesAction,
    private val getSelectedProductAction: SelectedProductAction,
    private val searchTypes: Set<SearchResultType>,
) : PlaceSearchRepository {


    /**
     * When PLACES is not in searchTypes, no places query is made and the result is an empty list
     * with no error.
     */
    private suspend fun searchPlaces(query: String): Pair<List<Place>, Boolean> =
        if (!searchTypes.contains(SearchResultType.PLACES)) {
            Pair(emptyList(), false)
        } else {
            getQueriedPlacesAction(query).let(SearchResultMapper::toPlacesPair)
        }

    private suspend fun searchStations(query: String): Pair<List<Station>, Boolean> =
        if (!searchTypes.contains(SearchResultType.STATIONS)) {
            Pair(emptyList(), false)
        } else if (isStationSearchEnabled()) {
            getQueriedStationsAction(query).let(SearchResultMapper::toStationsPair)
        } else {
            Pair(emptyList(), false)
        }

    /**
     * first() waits for the product action's first emission, and only that value is checked. The
     * cast lets the when match ApiFailure and ApiSuccess.
     */
    private suspend fun isStationSearchEnabled() = when (val result = getSelectedProductAction().first() as result.Result2<com.dormeria.lib.api.v1.models.ApiProduct, *>) {
        is ApiFailure -> {
            if (Logger.isLoggable(LogLevel.WARN)) {
                Logger.warn(this, "Can't get selected product.. Decide that station search is disabled", null)
            }
            // If the product can't be read, stations are skipped with an empty list, and this does
            // not count as a connection error.
            false
        }
        is ApiSuccess -> {
            result.value.features.stationSearch
        }
    }

    override suspend fun search(query: String): PlaceSearchRepository.Result {

        // Favorites are fetched before either search runs, on every call.
        val favorites = getFavoritePlacesAction()

        val (places, placesConnectionError) = searchPlaces(query)

        val (stations, stationsConnectionError) = searchStations(query)

        // Places NoConnection plus stations Success gives empty places, the found stations and
        // isConnectionError true.
        return PlaceSearchRepository.Result(
            places = SearchResultMapper.mergeFavorites(places, favorites),
            stations = stations,
            isConnectionError = placesConnectionError || stationsConnectionError,
        )
    }
}
