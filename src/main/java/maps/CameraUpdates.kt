package maps

/** The map's camera moves (zoom to a point, fit bounds), under the name the map views use. */
typealias CameraUpdates = com.google.android.gms.maps.CameraUpdateFactory
