package jsonlayers

import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import maplayers.MapLayer
import maps.MapController
import mapobjects.PointFormatter
import mapobjects.PolygonFormatter
import mapobjects.PolylineFormatter
import org.json.JSONObject

/** One GeoJSON object (an area) drawn as a maps-utils GeoJSON layer with the map's shared object managers. */
class JsonMapLayer(
    map: MapController,
    json: JSONObject,
    markers: MarkerManager,
    polygons: PolygonFormatter,
    polylines: PolylineFormatter,
    points: PointFormatter,
) : GeoJsonLayer(map.googleMap, json, markers, polygons, polylines, points), MapLayer {
    override fun addToMap() = addLayerToMap()

    override fun removeFromMap() = removeLayerFromMap()
}
