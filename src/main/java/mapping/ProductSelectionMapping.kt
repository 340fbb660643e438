package mapping

import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.UserLocation
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import app.map2.MapSettings
import com.dormeria.lib.api.v1.models.ApiBoundingBox
import geo.CoordinateBounds
import geo.GeoPoint
import app.mapper.toBounds as toCoordinateBounds

// What location2.ProductSelectionFeature maps the start's places and the products' boxes with.

/**
 * The camera for a booking that starts with a pickup: both ends in view when there is a drop-off,
 * else the pickup at the map's default zoom, else the user's location; null when none is on the map.
 */
fun cameraTargetFor(pickup: Any?, dropOff: Any?, userLocation: UserLocation): MapCameraTarget? {
    val start = (pickup.toMapPoint() as? LocationAddress)?.point ?: userLocation.point ?: return null
    val end = (dropOff.toMapPoint() as? LocationAddress)?.point
        ?: return MapCameraTarget.CenterOnPoint(start, MapSettings.instance.get().defaultZoom)
    return MapCameraTarget.FitBoundingBox(
        CoordinateBounds(
            GeoPoint(minOf(start.latitude, end.latitude), minOf(start.longitude, end.longitude)),
            GeoPoint(maxOf(start.latitude, end.latitude), maxOf(start.longitude, end.longitude)),
        ),
    )
}

/** The place or time with its value mapped, confirmed as it was. */
fun Address2.mapValue(transform: (Any?) -> Any?): Address2 = when (this) {
    is Address2.Confirmed -> Address2.Confirmed(transform(value))
    is Address2.Unconfirmed -> Address2.Unconfirmed(transform(value))
}

/** A start's place as the booking steps hold it: a link's bare point becomes a raw address; an address stays as it is. */
fun Any?.toMapPoint(): Any? = if (this is GeoPoint) LocationAddress.RawAddress(this) else this

fun ApiBoundingBox.toBounds(): CoordinateBounds = toCoordinateBounds()

/** Leaving the product selection goes back to the step it was opened from; null when it opened first. */
fun BookingState.ProductSelection.unconfirm(): BookingState? = previousStep
