/*
 * Picks a marker position for a product by rejection sampling. sampleAreaPoint takes the latitude
 * and longitude bounds of the area's first coordinate ring. samplePoint draws uniform points
 * inside those bounds until the caller's predicate accepts one, and buildBox wraps the point into
 * a ProductMarker. Seeding the generator from the product id gives the same product and predicate
 * the same position on each call. containsPoint checks a point against a small square around each
 * existing marker.
 */
package app.ride.booking

import app.booking.model2.Product
import app.booking.model2.ProductMarker
import geo.GeoPoint
import com.dormeria.lib.api.v1.models.ApiArea
import kotlin.random.Random

/**
 * Places product markers at randomly sampled points inside the product areas.
 */
object AreaSampler {

    /**
     * Creates a marker for the given [product].
     *
     * The marker position is sampled randomly within the bounds of the product area, seeded by the
     * product id, until [containsPoint] accepts it.
     */
    fun createSearchArea(
        product: Product,
        selected: Boolean,
        containsPoint: (GeoPoint, ApiArea) -> Boolean,
    ): ProductMarker = buildBox(product, selected, containsPoint)

    /** Returns true if [point] lies outside the sample box of every marker in [markers]. */
    fun containsPoint(markers: List<ProductMarker>, point: GeoPoint) = notContainedInAny(markers, point)

    /**
     * A marker's box spans 0.001 degrees on each side of its position, ends included. For a marker
     * at latitude 48.0 it covers 47.999 to 48.001, and longitude is handled the same way.
     */
    private fun boxContainsPoint(
        marker: ProductMarker,
        point: GeoPoint,
    ): Boolean {
        val sampleAreaSize = 0.001
        return point.latitude in (marker.position.latitude - sampleAreaSize..marker.position.latitude + sampleAreaSize) &&
            point.longitude in (marker.position.longitude - sampleAreaSize..marker.position.longitude + sampleAreaSize)
    }

    private fun buildBox(
        product: Product,
        selected: Boolean,
        containsPoint: (GeoPoint, ApiArea) -> Boolean,
    ): ProductMarker {
        // A missing bounding box fails with IllegalStateException before any sampling happens.
        val boundingBox = product.boundingBox
            ?: error("BoundingBox is null, but shouldn't be.")

        val location =
            sampleAreaPoint(
                product.drtArea.area,
                Random(product.id.hashCode()),
                containsPoint,
            )

        return ProductMarker(
            id = product.id,
            name = product.name,
            isSelected = selected,
            position = location,
            areaBoundingBox = boundingBox,
        )
    }

    private fun samplePoint(
        min: GeoPoint,
        max: GeoPoint,
        random: Random,
        containsPoint: (GeoPoint) -> Boolean,
    ): GeoPoint {
        fun sample() = GeoPoint(
            latitude = random.nextDouble(min.latitude, max.latitude),
            longitude = random.nextDouble(min.longitude, max.longitude),
        )

        // The loop ends only when the predicate accepts a point. nextDouble also requires each max
        // to be greater than its min, so an area with a single latitude or longitude value throws.
        var point = sample()
        while (!containsPoint(point)) {
            point = sample()
        }
        return point
    }

    private fun sampleAreaPoint(
        area: ApiArea,
        random: Random,
        containsPoint: (GeoPoint, ApiArea) -> Boolean,
    ): GeoPoint {
        val coordinates = area.coordinates.first().first()

        // Coordinates are read as [longitude, latitude] pairs, so index 1 is latitude. An empty
        // coordinate list makes first() throw NoSuchElementException.
        val minLat = coordinates.minOf { it[1].toDouble() }
        val minLon = coordinates.minOf { it[0].toDouble() }
        val maxLat = coordinates.maxOf { it[1].toDouble() }
        val maxLon = coordinates.maxOf { it[0].toDouble() }

        return samplePoint(
            min = GeoPoint(minLat, minLon),
            max = GeoPoint(maxLat, maxLon),
            random = random,
        ) { point -> containsPoint(point, area) }
    }

    private fun notContainedInAny(
        markers: List<ProductMarker>,
        point: GeoPoint,
    ) = markers.none { boxContainsPoint(it, point) }
}
