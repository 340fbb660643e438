package app.ride.booking

import app.mapper.toLatLng
import com.google.maps.android.SphericalUtil
import com.dormeria.lib.api.v1.models.ApiArea
import geo.GeoPoint

/**
 * Maps a geo point into an area, if a point is located near the boundary of an area.
 */
class AreaPointFinder(
    private val areasContainPointAction: VenueFilter,
) : AreaMapper {

    /**
     * Returns the first probe point inside the area, or the unchanged point if none of the probes
     * falls inside.
     */
    override fun mapToArea(point: GeoPoint, area: ApiArea): GeoPoint {
        // The offset is in metres, as SphericalUtil.computeOffset expects.
        val safetyPadding = 200.0

        // Probes points at the padding distance around the original point in 45 degree steps.
        for (degrees in 135..495 step 45) {
            val bufferedPoint = SphericalUtil.computeOffset(point.toLatLng(), safetyPadding, degrees.toDouble()).toGeoPoint()
            if (areasContainPointAction.matches(bufferedPoint, listOf(area))) {
                return bufferedPoint
            }
        }
        return point
    }
}
