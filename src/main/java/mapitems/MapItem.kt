package mapitems

import com.google.maps.android.clustering.ClusterItem

/**
 * An item drawn on the map as a marker of a maps-utils cluster manager: where it stands, its title
 * and its z-index (higher is drawn on top), as ClusterItem gives them, and its icon (null for the
 * default marker).
 */
interface MapItem : ClusterItem {
    val icon: String?
}
