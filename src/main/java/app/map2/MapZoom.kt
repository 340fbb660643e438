/*
 * Wraps a camera zoom level with named presets ranging from 1 for world to 20 for building; four
 * of the seven presets are exposed through companion functions.
 */
package app.map2

data class MapZoom(val level: Float) {
    companion object {
        fun neighborhood(): MapZoom = neighborhood
        fun region(): MapZoom = region
        fun country(): MapZoom = country
        fun street(): MapZoom = street

        private val world = MapZoom(1f)
        private val country = MapZoom(5f)
        private val region = MapZoom(6.5f)
        private val city = MapZoom(10f)
        private val neighborhood = MapZoom(13f)
        private val street = MapZoom(15f)
        private val building = MapZoom(20f)
    }
}
