/*
 * Describes where a map camera should go: centred on one point at a zoom level, or fitted to a
 * bounding box, with getters that read through to the wrapped geometry.
 */
package app.map.viewport

import geo.CoordinateBounds
import geo.GeoPoint

sealed class MapCameraTarget {

    data class CenterOnPoint(
        val point: GeoPoint,
        val zoom: Float
    ) : MapCameraTarget() {

        val longitude: Double
            get() = point.longitude

        val latitude: Double
            get() = point.latitude
    }

    data class FitBoundingBox(
        val boundingBox: CoordinateBounds,
    ) : MapCameraTarget() {

        val northEastPoint: GeoPoint
            get() = boundingBox.northEast

        val southWestPoint: GeoPoint
            get() = boundingBox.southWest
    }
}
