package app.map.ui

import app.shapes.AreaStyle
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.collections.MarkerManager
import maps.MapController
import org.json.JSONObject

/**
 * Draws areas given as GeoJSON (the service areas, the selected area, the selected product's zone)
 * through MapLayerManager, one layer per area object, sharing the map's marker manager.
 */
internal class RequestUserAuthenticationAction(
    map: GoogleMap,
    markers: MarkerManager,
) {
    private val layers = MapLayerManager(MapController(map), markers)

    fun clear() = layers.clear()

    /** Draws [area], replacing the layer drawn for it before; [style] styles its polygons first. */
    fun set(area: JSONObject, style: AreaStyle.() -> Unit) = layers.updateLayer(area) { it.defaultPolygonStyle.style() }
}
