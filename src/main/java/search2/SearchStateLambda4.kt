/*
 * Builds a fixed LocationState.Search sample with two places and two stations and renders it
 * through renderSearchStateContent; SearchStateContentSingletons exposes this object as lambda4.
 */
package search2

import androidx.compose.runtime.Composer
import app.map.viewport.LocationAddress
import geo.GeoPoint
import feature.ride.location.LocationState
import feature.ride.location.Place2
import feature.ride.location.Station

internal object SearchStateLambda4 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Both places share one placeId, and both stations share address, description and
        // coordinates, differing only in the detailed address text. The query is empty, the status
        // is General, and the two trailing positional arguments, null and true, fill the Search
        // parameters that follow query. The onEvent handler ignores every event, so interacting
        // with the rendered content changes nothing.
        renderSearchStateContent(
            state = LocationState.Search(
                places = listOf(
                     Place2(
                        placeId = "placeId",
                        mainText = "Main text 1",
                        subText = "Sub text 1",
                        birdsAvailable = true
                    ),
                     Place2(
                        placeId = "placeId",
                        mainText = "Main text 2",
                        subText = "Sub text 2",
                        birdsAvailable = true
                    )
                ),
                stationList = listOf(
                     Station(
                        address = "Main text 2",
                        description = "Sub text 2",
                        location = LocationAddress.DetailedAddress(
                            location = GeoPoint(100.0, 200.0),
                            address = "London"
                        )
                    ),
                     Station(
                        address = "Main text 2",
                        description = "Sub text 2",
                        location = LocationAddress.DetailedAddress(
                            location = GeoPoint(100.0, 200.0),
                            address = "Paris"
                        )
                    )
                ),
                status = LocationState.Search.SearchType.General,
                query = "",
                null,
                true
            ),
            onEvent = {}
        )
    }
}
