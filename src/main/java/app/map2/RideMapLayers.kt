package app.map2

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import maps.MapController

/** A click on a map item; [item] is the tag the item was drawn with. */
data class MapItemClick(val item: Any?)

/** The tag of a clickable map item: [id] names what it stands for (a station, a stop). */
data class MapItemTag(val id: String?)

/** What a marker shows. */
enum class MarkerType { PICKUP, DROPOFF, STATION, MY_LOCATION, DRIVER_VEHICLE, AUTONOMOUS_VEHICLE }

/** One marker: where, what, and the id a click reports. */
data class MapMarkerData(val id: String?, val position: LatLng, val type: MarkerType, val title: String? = null)

/** One line on the map, such as the route of a ride. */
typealias MapTrackData = MapTrack

/** Starts [this] map view with the lifecycle and calls [onReady] once the map is laid out and loaded. */
fun MapView.bindMapView(savedInstanceState: Bundle?, lifecycle: Lifecycle, onReady: (MapController) -> Unit) {
    onCreate(savedInstanceState)
    val observer = MapLifecycleObserver(this) { onReady(MapController(it)) }
    lifecycle.addObserver(observer)
    observer.awaitMap()
}

/** Map settings of the app's maps; [myLocationButton] shows the map's own location button. */
fun configureMap(map: MapController, context: Context, myLocationButton: Boolean) {
    map.googleMap.uiSettings.apply {
        isMyLocationButtonEnabled = myLocationButton
        isMapToolbarEnabled = false
        isCompassEnabled = false
    }
}

/** Draws markers; the markers of one list replace those of the list before. */
class MapMarkerLayer(private val map: MapController, private val context: Context) {
    private val markers = mutableListOf<Marker>()
    private val singleMarkers = mutableMapOf<MarkerType, Marker>()

    fun showMarkers(data: List<MapMarkerData>) {
        markers.forEach { it.remove() }
        markers.clear()
        data.forEach { item ->
            map.googleMap.addMarker(MarkerOptions().position(item.position).title(item.title))?.let {
                it.tag = MapItemTag(item.id)
                markers += it
            }
        }
    }

    /** Moves the one marker of [type] (the user, the vehicle), adding it on first use. */
    fun updateVehiclePosition(type: MarkerType, position: LatLng) {
        val marker = singleMarkers[type]
        if (marker != null) {
            marker.position = position
        } else {
            map.googleMap.addMarker(MarkerOptions().position(position).flat(true))?.let { singleMarkers[type] = it }
        }
    }

    fun updateVehicleRotation(type: MarkerType, rotation: Float) {
        singleMarkers[type]?.rotation = rotation
    }
}

/** The ride's route lines: TrackAnimator draws them, each growing along its track. */
typealias MapPolylineLayer = TrackAnimator

fun MapPolylineLayer(map: MapController, resources: Resources) = TrackAnimator(map.googleMap, resources)

/** The lines of one list replace those of the list before. */
fun TrackAnimator.showPolylines(tracks: List<MapTrackData>) = showTracks(tracks)
