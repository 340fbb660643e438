package app.map.ui

import app.mapper.toLatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
import geo.GeoPoint

/** The pickup's marker on the ride-creation map, drawn in the marker collection that the binder attaches. */
internal class RideListItems {
    private var markers: MarkerManager.Collection? = null
    private var pickup: Marker? = null

    fun attach(markers: MarkerManager.Collection) {
        this.markers = markers
    }

    /** Moves the pickup's marker to [location]; null removes it. */
    fun show(location: GeoPoint?) {
        pickup?.let { markers?.remove(it) }
        pickup = location?.let { markers?.addMarker(MarkerOptions().position(it.toLatLng())) }
    }
}
