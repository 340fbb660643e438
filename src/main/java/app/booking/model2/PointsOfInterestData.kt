/*
 * Immutable map state: points of interest, stations, and which one is selected.
 */
package app.booking.model2

import app.map.viewport.PointOfInterest
import com.google.android.gms.maps.model.Marker as MapMarker

data class PointsOfInterestData(
    val pointsOfInterest: List<PointOfInterest> = listOf(),
    val stations: List<StationOfInterest> = listOf(),
    val selectedPointOfInterestId: String? = null,
    val selectedMarker: MapMarker? = null,
) {
    /**
     * Builds a new list on every read, points of interest before stations.
     */
    val pointsOfInterestAndStations
        get() = pointsOfInterest + stations
}
