/*
 * Builds map camera targets and location addresses from points, API station responses and points
 * of interest. A camera target resolves to a center point, either directly or as the midpoint of
 * its bounding box, and that point can be wrapped as a raw address. createSelection chooses
 * between centering on GPS alone and framing GPS together with a target.
 */
package app.mapper

import app.booking.model2.MapState
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import app.map.viewport.PointOfInterest
import com.dormeria.lib.api.v1.models.ApiStationResponse
import geo.CoordinateBounds
import geo.GeoPoint

/**
 * The box midpoint is the plain average of the corner coordinates: south-west (10, 20) and
 * north-east (12, 24) give (11, 22).
 */
fun MapCameraTarget.getCenterPoint(): GeoPoint {
    return when (this) {
        is MapCameraTarget.CenterOnPoint -> point
        is MapCameraTarget.FitBoundingBox -> GeoPoint(
            latitude = (southWestPoint.lat + northEastPoint.lat) / 2,
            longitude = (southWestPoint.lng + northEastPoint.lng) / 2,
        )

    }
}

fun GeoPoint.toPlace(): LocationAddress.RawAddress = LocationAddress.RawAddress(this)

fun ApiStationResponse.toStationPlace(): LocationAddress.DetailedAddress =
    LocationAddress.DetailedAddress(
        locationName = locationName,
        streetName = streetName,
        streetNumber = streetNumber,
        city = city,
        postalCode = postalCode,
        county = county,
        country = country,
        point = GeoPoint(lat, lng),
        stationId = id,
    )

/**
 * Unlike the station response mapping, no station id is passed here.
 */
fun PointOfInterest.toStationPlaceFromDetails(): LocationAddress.DetailedAddress =
    LocationAddress.DetailedAddress(
        locationName = address.locationName,
        streetName = address.streetName,
        streetNumber = address.streetNumber,
        city = address.city,
        postalCode = address.postalCode,
        county = address.county,
        country = address.country,
        point = this.point,
    )

fun LocationAddress.toCircleFromPlace(zoom: Float): MapCameraTarget.CenterOnPoint = this.point.toCircle(zoom)

@Suppress("MagicNumber")

fun GeoPoint.toCircle(zoom: Float): MapCameraTarget.CenterOnPoint = MapCameraTarget.CenterOnPoint(this, zoom)

fun MapCameraTarget.toPlaceAtCenter(): LocationAddress.RawAddress = this.getCenterPoint().toPlace()

/**
 * Without a target, it centers on GPS at the given zoom. With one, GPS becomes the south-west
 * corner and the target the north-east corner, without reordering.
 */
fun createSelection(
    gpsPoint: GeoPoint,
    targetPoint: GeoPoint?,
    zoom: Float,
): MapCameraTarget =
    if (targetPoint == null) {
        gpsPoint.toCircle(zoom)
    } else {
        MapCameraTarget.FitBoundingBox(
            CoordinateBounds(
                southWestPoint = gpsPoint,
                northEastPoint = targetPoint,
            ),
        )
    }

/** Moves the map of [this] state to [circle]. */
fun MapState.withMapViewport(circle: MapCameraTarget.CenterOnPoint): MapState = withMapViewport(mapViewport = circle)
