/*
 * Builds an axis-aligned box from two or more GeoPoints by taking the smallest and the largest
 * latitude and longitude separately, and compares boxes by those two corners only.
 */
package app.map.bounds

import geo.GeoPoint

/**
 * A rectangular shape described by its minimum and maximum [GeoPoint].
 */
class BoundingBox private constructor(val min: GeoPoint, val max: GeoPoint) {

    constructor(first: GeoPoint, second: GeoPoint, vararg points: GeoPoint) : this(listOf(first, second) + points.asList())
    /**
     * Each axis is reduced on its own, so (1,5) and (3,2) give min (1,2) and max (3,5). The points
     * are traversed several times, so the iterable must be re-iterable.
     */
    constructor(points: Iterable<GeoPoint>) : this(points.minOf(), points.maxOf()) {
        val count = points.count()
        require(count >= 2) { "Cannot create a bounding box out of only $count points" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BoundingBox

        if (min != other.min) return false
        if (max != other.max) return false

        return true
    }

    override fun hashCode(): Int {
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoundingBox(min=$min, max=$max)"
    }

}
