package app.map.bounds

import geo.GeoPoint

/**
 * Returns the point made of the smallest coordinates of all points.
 */
fun Iterable<GeoPoint>.minOf(): GeoPoint = computeMin(this)

/**
 * Returns the point made of the largest coordinates of all points.
 */
fun Iterable<GeoPoint>.maxOf(): GeoPoint = computeMax(this)

/**
 * Each coordinate is minimised separately, so the result need not be an input point; an empty
 * iterable throws at !!.
 */
private fun computeMin(iterable: Iterable<GeoPoint>): GeoPoint {
    val latitude = iterable.map { it.latitude }.minOrNull()!!
    val longitude = iterable.map { it.longitude }.minOrNull()!!
    return GeoPoint(latitude, longitude)
}

/**
 * Mirror of computeMin; empty input likewise throws.
 */
private fun computeMax(iterable: Iterable<GeoPoint>): GeoPoint {
    val latitude = iterable.map { it.latitude }.maxOrNull()!!
    val longitude = iterable.map { it.longitude }.maxOrNull()!!
    return GeoPoint(latitude, longitude)
}

/**
 * Returns the smallest rectangular shape that contains 2 other rectangular shapes.
 */
infix fun BoundingBox.union(other: BoundingBox): BoundingBox =
    BoundingBox(this.min, this.max, other.min, other.max)
