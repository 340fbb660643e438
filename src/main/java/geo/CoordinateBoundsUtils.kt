package geo

/** Operations on [CoordinateBounds]. */
object CoordinateBoundsUtils {
    /** The smallest box that holds both boxes. */
    fun union(first: CoordinateBounds, second: CoordinateBounds): CoordinateBounds = CoordinateBounds(
        GeoPoint(minOf(first.southWest.latitude, second.southWest.latitude), minOf(first.southWest.longitude, second.southWest.longitude)),
        GeoPoint(maxOf(first.northEast.latitude, second.northEast.latitude), maxOf(first.northEast.longitude, second.northEast.longitude)),
    )
}
