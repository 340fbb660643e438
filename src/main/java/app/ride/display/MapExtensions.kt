/*
 * Converts API locations into map coordinates, and a list of coordinates into the smallest bounds
 * that contain them all.
 */
package app.ride.display

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.dormeria.lib.api.v1.models.ApiLocation

internal fun List<LatLng>.toLatLngBounds(): LatLngBounds {
    val boundsBuilder = LatLngBounds.builder()
    forEach {
        boundsBuilder.include(it)
    }
    // The list must hold at least one point, since the builder cannot build bounds without any
    // points.
    return boundsBuilder.build()
}

internal fun ApiLocation.toLatLng(): LatLng = LatLng(lat, lng)
