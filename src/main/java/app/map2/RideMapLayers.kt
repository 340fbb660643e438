package app.map2

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.summary.createDrawableIcon
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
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

/**
 * Draws markers; the markers of one list replace those of the list before. On a map whose markers a
 * MarkerManager holds (the ride-creation map, with its clusters), the layer's markers are a
 * collection of it, and their info windows show each marker's MarkerInfoData.
 */
class MapMarkerLayer(
    private val map: MapController,
    private val context: Context,
    private val collection: MarkerManager.Collection? = null,
) {
    constructor(map: GoogleMap, context: Context, markerManager: MarkerManager) : this(
        MapController(map),
        context,
        markerManager.newCollection().apply { setInfoWindowAdapter(MarkerInfoWindowAdapter(context)) },
    )

    private val markers = mutableListOf<Marker>()
    private val singleMarkers = mutableMapOf<MarkerType, Marker>()

    private fun add(options: MarkerOptions): Marker? = collection?.addMarker(options) ?: map.googleMap.addMarker(options)

    private fun clearMarkers() {
        markers.forEach { if (collection?.remove(it) != true) it.remove() }
        markers.clear()
    }

    fun showMarkers(data: List<MapMarkerData>) {
        clearMarkers()
        data.forEach { item ->
            add(MarkerOptions().position(item.position).title(item.title))?.let {
                it.tag = MapItemTag(item.id)
                markers += it
            }
        }
    }

    /** Markers with their info: the MarkerInfoData is the marker's tag, which MarkerInfoWindowAdapter shows. */
    @JvmName("showMarkerInfos")
    fun showMarkers(data: List<MarkerInfo>) {
        clearMarkers()
        data.forEach { item ->
            val icon = context.createDrawableIcon(item.markerInfoData.iconRes) ?: BitmapDescriptorFactory.defaultMarker()
            add(MarkerOptions().position(item.point).icon(icon))?.let {
                it.tag = item.markerInfoData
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
