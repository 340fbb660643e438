package maps

import address.AddressFormatter
import app.map2.MapMarkerData
import app.map2.MapTrack
import app.map2.MarkerType
import com.dormeria.R
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

/**
 * The stops of a booked solution as map markers: where it starts (the pickup), where it ends (the
 * drop-off) and the stations between; a marker's id is its station's id.
 */
fun ApiOfferedSolution.toMapMarkers(addressFormatter: AddressFormatter): List<MapMarkerData> {
    val stops = hops.flatMap { listOf(it.from, it.to) }.distinctBy { it.lat to it.lng }
    return stops.mapIndexed { index, stop ->
        val type = when (index) {
            0 -> MarkerType.PICKUP
            stops.lastIndex -> MarkerType.DROPOFF
            else -> MarkerType.STATION
        }
        MapMarkerData(stop.stationId, LatLng(stop.lat, stop.lng), type, stop.title())
    }
}

/** Each leg of a booked solution as a line: its track where it has one, else straight between its stops. */
fun ApiOfferedSolution.toRoutePoints(): List<MapTrack> = hops.map { hop ->
    val walking = hop.transportMode == ApiOfferedSolution.Hop.TransportMode.WALK
    val points = hop.track?.takeIf { it.isNotEmpty() }?.let(PolyUtil::decode)
        ?: listOf(LatLng(hop.from.lat, hop.from.lng), LatLng(hop.to.lat, hop.to.lng))
    MapTrack(if (walking) R.color.ride_route_walk else R.color.ride_route_drive, walking, points)
}

private fun ApiLocation.title(): String? =
    locationName ?: listOfNotNull(streetName, streetNumber).joinToString(" ").ifEmpty { null }
