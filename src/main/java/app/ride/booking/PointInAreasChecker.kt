/*
 * Reports whether a point lies inside any coordinate shape of any given area, stopping at the
 * first match; an empty list gives false.
 */
package app.ride.booking

import com.dormeria.lib.api.v1.models.ApiArea
import geo.GeoPoint

internal class PointInAreasChecker : VenueFilter {

    override fun matches(point: GeoPoint, apiAreas: List<ApiArea>): Boolean {
        apiAreas.forEach { area ->
            area.coordinates.forEach { coordinates ->
                if (coordinates.containsPoint(point)) return true
            }
        }
        return false
    }
}
