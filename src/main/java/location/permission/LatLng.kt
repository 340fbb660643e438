/*
 * Converts a map LatLng into a GeoPoint, copying latitude and longitude.
 */
package location.permission

import com.google.android.gms.maps.model.LatLng
import geo.GeoPoint

internal fun LatLng.toPoint() = GeoPoint(
    latitude = latitude,
    longitude = longitude
)
