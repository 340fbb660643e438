package mapitems

import com.google.android.gms.maps.model.LatLng

/**
 * An item drawn on the map as a marker: where it stands, its title, its icon (null for the default
 * marker) and its z-index (higher is drawn on top).
 */
interface MapItem {
    val icon: String?
    val zIndex: Float
    val title: String

    fun getPosition(): LatLng
}
