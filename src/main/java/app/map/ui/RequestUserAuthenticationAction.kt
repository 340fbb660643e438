package app.map.ui

import app.shapes.AreaStyle
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import org.json.JSONObject

/**
 * Draws areas given as GeoJSON (the service areas, the selected area, the selected product's zone)
 * as maps-utils GeoJSON layers, one layer per area object, sharing the map's marker manager.
 */
internal class RequestUserAuthenticationAction(
    private val map: GoogleMap,
    private val markers: MarkerManager,
) {
    private val polygons = PolygonManager(map)
    private val polylines = PolylineManager(map)
    private val overlays = GroundOverlayManager(map)
    private val layers = LinkedHashMap<JSONObject, GeoJsonLayer>()

    fun clear() {
        layers.values.forEach { it.removeLayerFromMap() }
        layers.clear()
    }

    /** Draws [area], replacing the layer drawn for it before; [style] styles its polygons first. */
    fun set(area: JSONObject, style: AreaStyle.() -> Unit) {
        layers.remove(area)?.removeLayerFromMap()
        val layer = GeoJsonLayer(map, area, markers, polygons, polylines, overlays)
        layer.defaultPolygonStyle.style()
        layer.addLayerToMap()
        layers[area] = layer
    }
}
