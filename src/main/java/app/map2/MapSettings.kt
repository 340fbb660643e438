package app.map2

import java.util.concurrent.atomic.AtomicReference

/** Map-wide settings; [defaultZoom] is the zoom a map state shows a single point at. */
data class MapSettings(val defaultZoom: Float) {
    companion object {
        /** The settings in force, street zoom unless changed. */
        val instance: AtomicReference<MapSettings> = AtomicReference(MapSettings(MapZoom.street().level))
    }
}
