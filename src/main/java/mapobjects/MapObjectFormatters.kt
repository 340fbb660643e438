package mapobjects

import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import maps.MapController

/** The polygons of a map's GeoJSON layers (maps-utils' manager of the map's polygons). */
typealias PolygonFormatter = PolygonManager

fun PolygonFormatter(map: MapController) = PolygonManager(map.googleMap)

/** The lines of a map's GeoJSON layers. */
typealias PolylineFormatter = PolylineManager

fun PolylineFormatter(map: MapController) = PolylineManager(map.googleMap)

/** The ground overlays of a map's GeoJSON layers, the layers' third object kind beside markers and shapes. */
typealias PointFormatter = GroundOverlayManager

fun PointFormatter(map: MapController) = GroundOverlayManager(map.googleMap)
