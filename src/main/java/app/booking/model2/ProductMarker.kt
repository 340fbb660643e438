/*
 * Adapts a product to MapItem so the map draws it as a marker titled with its name.
 */
package app.booking.model2

import geo.CoordinateBounds
import geo.GeoPoint
import mapitems.MapItem
import app.mapper.toLatLng
import com.google.android.gms.maps.model.LatLng

data class ProductMarker(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    // the getter is renamed so it does not clash with getPosition(): LatLng
    @get:JvmName("getGeoPosition")
    val position: GeoPoint,
    val areaBoundingBox: CoordinateBounds,
) : MapItem {
    override val icon: String? = null
    /**
     * A selected marker draws above unselected ones: z-index 3 versus 1.
     */
    override fun getZIndex(): Float = if (isSelected) 3f else 1f

    override fun getTitle(): String = name

    override fun getSnippet(): String? = null

    /**
     * Converts the stored GeoPoint to the map library's LatLng.
     */
    override fun getPosition(): LatLng {
        return position.toLatLng()
    }
}
