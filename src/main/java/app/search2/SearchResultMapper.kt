/*
 * Turns the place and station query outcomes into (items, isConnectionError) pairs and stamps
 * favorite status onto places, feeding the repository's merged search result. Each public member
 * just forwards to a private helper. The two conversions are independent, but favorites can only
 * be merged once the places list exists, so that step comes after the places conversion.
 */
package app.search2

import app.search2.QueriedPlacesAction.PlacesResult
import app.search2.QueriedStationsAction.StationsResult
import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite

internal object SearchResultMapper {

    fun mergeFavorites(places: List<Place>, favorites: List<AddressFavorite>): List<Place> {
        return markFavorites(places, favorites)
    }

    fun toPlacesPair(placesResult: PlacesResult): Pair<List<Place>, Boolean> {
        return placesResultToPair(placesResult)
    }

    fun toStationsPair(stationsResult: QueriedStationsAction.StationsResult): Pair<List<Station>, Boolean> {
        return stationsResultToPair(stationsResult)
    }

    /**
     * Stamp provided addresses if they are favorites.
     */
    private fun markFavorites(places: List<Place>, favorites: List<AddressFavorite>): List<Place> {
        // For every place, isFavorite is recomputed from scratch, so a true flag coming in is
        // cleared when no favorite shares its placeId. With 3 places and 2 favorites that is up to
        // 6 id comparisons. Duplicate favorites change nothing, and an empty favorites list marks
        // every place as not a favorite.
        return places.map { place ->
            place.copy(
                isFavorite = favorites.any { favorite ->
                    favorite.placeId == place.placeId
                }
            )
        }
    }

    /**
     * Convert places result to [Pair] of (places, hasError)
     */
    private fun placesResultToPair(placesResult: PlacesResult): Pair<List<Place>, Boolean> {
        return when (placesResult) {
            is PlacesResult.Success -> Pair(placesResult.places, false)
            // A plain Failure gives an empty list and leaves the error flag false, so it looks
            // like a search with no matches.
            PlacesResult.Failure -> Pair(emptyList(), false)
            // Only NoConnection sets the flag, which is later ORed into the result's
            // isConnectionError.
            PlacesResult.NoConnection -> Pair(emptyList(), true)
        }
    }

    /**
     * Convert stations result to [Pair] of (stations, hasError)
     */
    private fun stationsResultToPair(stationsResult: QueriedStationsAction.StationsResult): Pair<List<Station>, Boolean> {
        return when (stationsResult) {
            is StationsResult.Success -> Pair(stationsResult.stations, false)
            // Failure and NoConnection are handled the same way as for places: both give empty
            // stations, and only NoConnection sets the flag.
            StationsResult.Failure -> Pair(emptyList(), false)
            StationsResult.NoConnection -> Pair(emptyList(), true)
        }
    }
}
