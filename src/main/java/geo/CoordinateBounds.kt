package geo

/** A box on the map given by its south-west and north-east corners. */
data class CoordinateBounds(
    val southWestPoint: GeoPoint,
    val northEastPoint: GeoPoint,
) {
    val southWest: GeoPoint get() = southWestPoint
    val northEast: GeoPoint get() = northEastPoint
}
