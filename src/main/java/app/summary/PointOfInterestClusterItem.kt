/*
 * Adapts a point of interest for the map clustering library, exposing its position, name and
 * street through the ClusterItem getters.
 */
package app.summary

import app.map.viewport.PointOfInterest
import app.mapper.toLatLng
import com.google.maps.android.clustering.ClusterItem
import geo.GeoPoint

data class PointOfInterestClusterItem(
    val pointOfInterestId: String,
    private val point: GeoPoint,
    private val locationName: String,
    private val formattedStreet: String,
    val type: PointOfInterest.PoiType,
) : ClusterItem {
    override fun getPosition() = point.toLatLng()

    override fun getTitle() = locationName

    override fun getSnippet() = formattedStreet

    /**
     * The z-index is the enum ordinal, so types declared later in PoiType draw above earlier ones,
     * and reordering the enum changes the stacking.
     */
    override fun getZIndex() = type.ordinal.toFloat()
}
