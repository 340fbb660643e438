/*
 * Builds map overlays for a booking route from a BookingState. routeSegments gives a single dotted
 * track from the start coordinate to the end coordinate, or an empty list when NullableZip yields
 * null. routeMarkers gives a start and an end marker. Each marker is built only if its own
 * location is found. Each marker sits at the address point, with a fixed title, tint and icon, and
 * uses the location name as subtitle when the address is detailed.
 */
package location2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.booking.model2.BookingState
import app.common.navigation.NullableZip
import app.map.viewport.LocationAddress
import app.map2.MapTrack
import app.map2.MarkerInfo
import app.map2.MarkerInfoData
import app.mapper.getEndCoordinate
import app.mapper.getEndLocation
import app.mapper.getStartCoordinate
import app.mapper.getStartLocation
import app.mapper.toLatLng
import com.google.android.gms.maps.model.LatLng
import text.ref.ErrorMessage
import resources2.ColorRes
import resources2.IconType
import errors.ErrorCode
import ride.Strings

internal object RouteMapping {

    fun routeSegments(v: BookingState): List<MapTrack> {
        return buildRouteSegments(v)
    }

    fun routeMarkers(v: BookingState): Pair<MarkerInfo?, MarkerInfo?> {
        return buildRouteMarkers(v)
    }

    private fun buildRouteSegments(v: BookingState): List<MapTrack> {
        // The track holds just two points, so it is drawn as one straight dotted segment between
        // origin and destination.
        return NullableZip.zip(
            getStartCoordinate(v),
            getEndCoordinate(v)
        ) { origin, destination ->
            listOf(
                MapTrack(
                    color = ColorRes.routeLine,
                    isDottedTrack = true,
                    points = listOf(
                        origin.toLatLng(),
                        destination.toLatLng()
                    )
                )
            )
        } ?: emptyList()
    }

    private fun buildRouteMarkers(v: BookingState): Pair<MarkerInfo?, MarkerInfo?> {
        // Start and end are resolved independently, so the pair can hold one marker and one null.
        val startMarker =
            getStartLocation(v)?.toRouteMarker(
                title = Strings.startMarkerTitle,
                tintColorRes = ColorRes.startMarkerTint,
                iconRes = IconType.startMarkerIcon
            )
        val endMarker =
            getEndLocation(v)?.toRouteMarker(
                title = ErrorCode.endMarkerTitle,
                tintColorRes = ColorRes.endMarkerTint,
                iconRes = IconType.endMarkerIcon
            )

        return startMarker to endMarker
    }

    private fun LocationAddress.toRouteMarker(
        @StringRes title: Int,
        @androidx.annotation.ColorRes tintColorRes: Int,
        @DrawableRes iconRes: Int
    ): MarkerInfo {
        // Latitude and longitude are copied into a Google Maps LatLng for the marker position.
        return MarkerInfo(
            point = LatLng(point.latitude, point.longitude),
            markerInfoData = MarkerInfoData(
                title = ErrorMessage(title),
                subtitle = this.travelModeOf(),
                tintColorRes = tintColorRes,
                iconRes = iconRes
            )
        )
    }

    /**
     * A RawAddress gets ErrorMessage.EMPTY as subtitle, and a DetailedAddress gets its
     * locationName.
     */
    private fun LocationAddress.travelModeOf(): ErrorMessage {
        return when (this) {
            is LocationAddress.RawAddress -> ErrorMessage.EMPTY
            is LocationAddress.DetailedAddress -> ErrorMessage(
                this.locationName
            )
        }
    }
}
