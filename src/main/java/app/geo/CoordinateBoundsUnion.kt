package app.geo

import geo.CoordinateBounds
import geo.GeoPoint

/** The smallest box that holds both boxes. */
infix fun CoordinateBounds.union(other: CoordinateBounds): CoordinateBounds =
    CoordinateBounds(
        GeoPoint(minOf(southWest.latitude, other.southWest.latitude), minOf(southWest.longitude, other.southWest.longitude)),
        GeoPoint(maxOf(northEast.latitude, other.northEast.latitude), maxOf(northEast.longitude, other.northEast.longitude)),
    )
