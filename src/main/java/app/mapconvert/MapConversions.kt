/*
 * Adapts coordinates and bounds between the map library and the app's geo types, and builds the
 * settled camera target.
 */
package app.mapconvert

import app.map.viewport.MapCameraTarget
import app.mapper.fromLatLng
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import geo.CoordinateBounds
import geo.GeoPoint
import app.mapper.toLatLngBounds as boundsToLatLngBounds

/** The settled camera: the point it looks at and its zoom. */
fun cameraView(target: GeoPoint, zoom: Float): MapCameraTarget.CenterOnPoint = MapCameraTarget.CenterOnPoint(target, zoom)

fun LatLng.toCoordinate(): GeoPoint = fromLatLng()

/**
 * The aliased import keeps this call from resolving to this same function.
 */
fun CoordinateBounds.toLatLngBounds(): LatLngBounds = boundsToLatLngBounds()
