package app.search2

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import geo.CoordinateBounds as GeoCoordinateBounds
import geo.GeoPoint
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.channels.ClosedChannelException
import places2.Prediction

/**
 * Checks that the given [throwable] is related to a connection error/timeout
 */
public fun Throwable.isConnectionError(): Boolean = isConnectionException(this)

/**
 * Convert GeoCoordinateBounds to a LatLngBounds
 */
public fun GeoCoordinateBounds.toLatLngBounds(): LatLngBounds = buildLatLngBounds(this)

/**
 * Check that the given [throwable] is indicating a connection error/timeout
 */
private fun isConnectionException(throwable: Throwable): Boolean {
    // Only these exact socket, channel and DNS exception types count; any other throwable,
    // including one wrapping them as a cause, is not treated as a connection error.
    return throwable is SocketException ||
            throwable is SocketTimeoutException ||
            throwable is UnknownHostException ||
            throwable is ClosedChannelException ||
            throwable is ConnectException
}

/**
 * Convert GeoPoint to a LatLng
 */
private fun toLatLng(geoPoint: GeoPoint): LatLng {
    return LatLng(geoPoint.latitude, geoPoint.longitude)
}

/**
 * Convert GeoCoordinateBounds to a LatLngBounds
 */
private fun buildLatLngBounds(coordinateBounds: GeoCoordinateBounds): LatLngBounds {
    // The builder takes the smallest box holding both corners, so swapped corners still give a
    // valid bounds.
    val latLngBoundsBuilder = LatLngBounds.builder()
    latLngBoundsBuilder.include(toLatLng(coordinateBounds.northEast))
    latLngBoundsBuilder.include(toLatLng(coordinateBounds.southWest))

    return latLngBoundsBuilder.build()
}

/**
 * Predictions always start as non-favorites; favorite marking happens later when results are
 * merged.
 */
public fun Prediction.toPlace(): Place = Place(
    placeId = placeId,
    title = mainText.toString(),
    subtitle = subText.toString(),
    isFavorite = false,
)
