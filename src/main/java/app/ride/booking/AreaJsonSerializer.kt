package app.ride.booking

import com.dormeria.lib.api.v1.models.ApiArea
import com.squareup.moshi.Moshi
import org.json.JSONObject

/**
 * Serializes an area to its GeoJSON representation.
 */
class AreaJsonSerializer : ServiceAreaCreatorAction {
    private val areaAdapter = Moshi.Builder().build().adapter(ApiArea::class.java)

    /**
     * @param area the [ApiArea] to serialize
     * @param flatten if `true` the coordinates of the area are flattened first
     *
     * @return a [JSONObject] in geojson format
     */
    override fun toGeoJson(area: ApiArea, flatten: Boolean): JSONObject {
        // Flattening is optional; the unflattened path passes the area's coordinates through
        // unchanged.
        val coordinates = if (flatten) {
            PolygonFlattener.flatten(area)
        } else {
            area.coordinates
        }

        // The type is always set to MultiPolygon regardless of the incoming area's type.
        val string = ApiArea(type = "MultiPolygon", coordinates = coordinates).let {
            areaAdapter.toJson(it)
        }
        // Round-trips through a Moshi string because the caller needs an org.json object.
        return JSONObject(string)
    }
}
