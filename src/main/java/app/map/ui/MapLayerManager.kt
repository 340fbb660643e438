/*
 * Keeps one drawn map layer per area object and replaces it whenever that area is updated. Each
 * method synchronizes on the manager, so removing, rebuilding and adding a layer cannot interleave
 * with another call. Layers come from the injectable factory, which by default builds a
 * JsonMapLayer with polygon, polyline and point formatters.
 */
package app.map.ui

import com.google.maps.android.collections.MarkerManager
import jsonlayers.JsonMapLayer
import maplayers.MapLayer
import mapobjects.PointFormatter
import mapobjects.PolygonFormatter
import mapobjects.PolylineFormatter
import maps.MapController
import org.json.JSONObject
import java.util.LinkedHashMap

class MapLayerManager(
    private val map: MapController,
    private val markerManager: MarkerManager,
    private val createJsonLayer: (MapController, JSONObject) -> JsonMapLayer =
        { googleMap, jsonObject ->
            JsonMapLayer(
                googleMap,
                jsonObject,
                markerManager,
                PolygonFormatter(googleMap),
                PolylineFormatter(googleMap),
                PointFormatter(googleMap),
            )
        },
) {
    // Insertion-ordered, so clear takes layers off the map in the order they were added.
    private val layers: MutableMap<JSONObject, MapLayer> = LinkedHashMap()

    @Synchronized
    fun clear() {
        layers.values.forEach { it.removeFromMap() }
        layers.clear()
    }

    @Synchronized
    fun removeLayer(area: JSONObject) {
        layers[area]?.removeFromMap()

        layers.remove(area)
    }

    @Synchronized
    fun updateLayer(area: JSONObject, configure: (JsonMapLayer) -> Unit) {
        removeLayer(area)

        val mapLayer = createJsonLayer(map, area)
        // The caller's setup runs before addToMap, so it is done before the layer is shown.
        configure(mapLayer)
        mapLayer.addToMap()
        layers[area] = mapLayer
    }
}
