package app.map.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.R
import app.map.viewport.MapCameraTarget
import app.mapper.toLatLng
import app.shapes.AreaStyle
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager
import geo.GeoPoint
import location2.ServiceAreaShape
import kotlin.math.roundToInt

/** The ride-creation map binder's small steps: sizes, the camera check, the pickup, area styles, cluster items. */
internal object MapViewUtils {
    private const val PIN_ELEVATION_DP = 6
    private const val AREA_STROKE_WIDTH = 4f

    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

    /** The collection that the pickup's marker is drawn in. */
    fun toMarkerHolder(collection: MarkerManager.Collection): MarkerManager.Collection = collection

    /** False when the camera already looks where [target] asks, so that an equal target does not restart the animation. */
    fun needsCameraUpdate(current: CameraPosition, target: MapCameraTarget): Boolean = when (target) {
        is MapCameraTarget.CenterOnPoint ->
            current.target != LatLng(target.latitude, target.longitude) || current.zoom != target.zoom
        is MapCameraTarget.FitBoundingBox ->
            current.target != GeoPoint(
                (target.southWestPoint.latitude + target.northEastPoint.latitude) / 2,
                (target.southWestPoint.longitude + target.northEastPoint.longitude) / 2,
            ).toLatLng()
    }

    fun showPickup(pickup: RideListItems, location: GeoPoint?) = pickup.show(location)

    /** A service area in the colours, opacities, stroke and z-index that the backend gives it. */
    fun applyServiceArea(style: AreaStyle, area: ServiceAreaShape) {
        style.strokeColor = colorOf(area.color, area.opacity)
        style.fillColor = colorOf(area.fillColor, area.fillOpacity)
        style.strokeWidth = dp(area.strokeWeight).toFloat()
        style.zIndex = area.zIndex.toFloat()
    }

    /** A colour such as "#1E88E5" with its opacity (0 to 1) as the alpha. */
    private fun colorOf(color: String, opacity: Float): Int =
        (Color.parseColor(color) and 0xFFFFFF) or ((opacity.coerceIn(0f, 1f) * 255).roundToInt() shl 24)

    fun applyZone(style: AreaStyle, context: Context) {
        style.fillColor = ContextCompat.getColor(context, R.color.map_zone_fill)
        style.strokeColor = ContextCompat.getColor(context, R.color.map_zone_stroke)
        style.strokeWidth = AREA_STROKE_WIDTH
    }

    fun pinElevation(): Float = dp(PIN_ELEVATION_DP).toFloat()

    fun applyElevation(view: View, elevation: Float) {
        view.elevation = elevation
    }

    /** The items of one list replace those before, and the manager clusters them again. */
    fun <T : ClusterItem> setClusterItems(clusterManager: ClusterManager<T>, items: List<T>) {
        clusterManager.clearItems()
        clusterManager.addItems(items)
        clusterManager.cluster()
    }
}
