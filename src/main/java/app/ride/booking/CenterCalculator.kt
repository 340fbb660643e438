/*
 * Reduces an API area to one point by averaging each innermost coordinate list, then those
 * averages, then theirs, so every group counts equally whatever its size.
 */
package app.ride.booking

import geo.GeoPoint
import com.dormeria.lib.api.v1.models.ApiArea

class CenterCalculator : AreaConverter {
    override fun toArea(apiArea: ApiArea): GeoPoint {
        // Coordinates are stored longitude first.
        return apiArea.coordinates.map { area ->
            area.map { poly ->
                poly.map { coord -> GeoPoint(latitude = coord[1], longitude = coord[0]) }
                    .averageCenter()
            }.averageCenter()
        }.averageCenter()
    }

    /**
     * Empty lists yield NaN.
     */
    private fun List<GeoPoint>.averageCenter(): GeoPoint {
        val centerLat = sumByDouble { it.latitude } / size
        val centerLng = sumByDouble { it.longitude } / size
        return GeoPoint(latitude = centerLat, longitude = centerLng)
    }
}
