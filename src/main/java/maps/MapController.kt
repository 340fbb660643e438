package maps

import app.map2.MapItemClick
import app.map2.MapZoom
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** The app's hold on one Google map: padding, marker clicks and the camera. */
class MapController(val googleMap: GoogleMap) {

    fun uiSettings(): UiSettings = googleMap.uiSettings

    fun cameraPosition(): CameraPosition = googleMap.cameraPosition

    fun minZoomLevel(): Float = googleMap.minZoomLevel

    fun maxZoomLevel(): Float = googleMap.maxZoomLevel

    fun moveCamera(update: CameraUpdate) = googleMap.moveCamera(update)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) =
        googleMap.setPadding(left, top, right, bottom)

    /** Each marker click is handed on with the marker's tag; the map does not also centre it. */
    fun setOnMarkerClickListener(listener: (MapItemClick) -> Unit) {
        googleMap.setOnMarkerClickListener { marker ->
            listener(MapItemClick(marker.tag))
            true
        }
    }
}

/** Shows [bounds] at once. */
fun MapController.moveCamera(bounds: LatLngBounds) =
    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))

/** Flies to [target] at [zoom]. */
fun MapController.animateCamera(target: LatLng, zoom: MapZoom) =
    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom.level))
