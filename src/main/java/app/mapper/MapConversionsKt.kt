/*
 * Converts between the app's geo types, Google Maps model types and API models, copying
 * coordinates field by field with no reprojection or validation.
 */
package app.mapper

import app.map.viewport.LocationAddress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.dormeria.lib.api.v1.models.ApiBoundingBox
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPoint
import geo.CoordinateBounds
import geo.GeoPoint
import java.time.Instant

fun ApiBoundingBox.toBounds(): CoordinateBounds =
    CoordinateBounds(
        southWestPoint = southWest.fromApiPoint(),
        northEastPoint = northEast.fromApiPoint(),
    )

fun GeoPoint.toLatLng(): LatLng = LatLng(lat, lng)

/**
 * The builder computes bounds that cover both included corners, rather than taking the two points
 * as the bounds as given.
 */
fun CoordinateBounds.toLatLngBounds(): LatLngBounds =
    LatLngBounds
        .builder()
        .include(southWestPoint.toLatLng())
        .include(northEastPoint.toLatLng())
        .build()

fun LatLng.fromLatLng(): GeoPoint = GeoPoint(latitude, longitude)

fun ApiPoint.fromApiPoint(): GeoPoint = GeoPoint(lat, lng)

/**
 * Copies the address fields and the point, and uses the given instant, possibly null, as the time.
 * The remaining fields are left null, with an empty display time list.
 */
fun LocationAddress.DetailedAddress.toApiLocation(instant: Instant?): ApiLocation =
    ApiLocation(
        lat = point.lat,
        lng = point.lng,
        locationName = locationName,
        streetName = streetName,
        streetNumber = streetNumber,
        city = city,
        postalCode = postalCode,
        county = county,
        country = country,
        stationId = stationId,
        type = null,
        time = instant,
        waypointType = null,
        walkingDuration = null,
        walkingTrack = null,
        station = null,
        displayTimes = emptyList(),
    )
