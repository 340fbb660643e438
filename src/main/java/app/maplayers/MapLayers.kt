package app.maplayers

import android.content.Context
import app.R
import app.map2.MarkerInfo
import app.map2.MapTrack
import app.map2.TrackAnimator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions

/** One marker of the ride-creation map, with its info window's data. */
typealias MapMarker = MarkerInfo

/** One line of the ride-creation map, such as the route. */
typealias MapPolyline = MapTrack

/** Draws the lines; each list replaces the lines of the list before. */
typealias MapPolylineLayer = TrackAnimator

/** Flies the camera so that [bounds] fill the map, with the map's bounds padding around them. */
fun GoogleMap.animateToBounds(bounds: LatLngBounds, padding: Int = 0) {
    animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
}

/** The app's map style (res/raw/map_style.json): the map's own places are hidden, the app draws its own. */
fun GoogleMap.applyMapStyle(context: Context): Boolean =
    setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
