package maplayers

/** A layer of shapes that is drawn on the map and taken off it as one (MapLayerManager's layers). */
interface MapLayer {
    fun addToMap()

    fun removeFromMap()
}
