package location2

import address.AddressFormatter
import app.booking.model2.BookingState
import app.map2.MapTrack
import app.map2.MarkerInfo
import app.map2.MarkerInfoData
import app.map2.MarkerType
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.passenger.R
import maps.toMapMarkers
import resources2.ColorRes
import resources2.IconType
import text.ref.ErrorMessage

/** One line of a route on the ride-creation map. */
typealias RouteSegment = MapTrack

/** The step's straight line from the pickup to the destination ([RouteMapping.routeSegments]). */
internal fun BookingState.routeSegments(): List<RouteSegment> = RouteMapping.routeSegments(this)

/** The step's pickup and destination markers, either missing while its place is ([RouteMapping.routeMarkers]). */
internal fun BookingState.routeMarkers(): Pair<MarkerInfo?, MarkerInfo?> = RouteMapping.routeMarkers(this)

/**
 * The stops of the booked solution as the confirmation shows them on the map: its pickup, the stations
 * between and its drop-off ([toMapMarkers]), each with its name as title.
 */
internal fun ApiOfferedSolution.toStopLists(addressFormatter: AddressFormatter): List<MarkerInfo> =
    toMapMarkers(addressFormatter).map { marker ->
        val (tint, icon) = when (marker.type) {
            MarkerType.PICKUP -> ColorRes.startMarkerTint to IconType.startMarkerIcon
            MarkerType.DROPOFF -> ColorRes.endMarkerTint to IconType.endMarkerIcon
            else -> ColorRes.routeLine to R.drawable.ic_marker_station
        }
        MarkerInfo(marker.position, MarkerInfoData(ErrorMessage(marker.title), ErrorMessage.EMPTY, tint, icon, marker.id))
    }
