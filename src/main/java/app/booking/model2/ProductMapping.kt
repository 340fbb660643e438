/*
 * Maps API products to Product models and merges their map bounds.
 */
package app.booking.model2

import geo.CoordinateBounds
import geo.CoordinateBoundsUtils
import com.dormeria.lib.api.v1.models.ApiProduct
import app.mapper.toBounds

internal fun List<Product>.combineBoundingBoxes(): CoordinateBounds? {
    // Skips products without a box; returns null when none remain, else folds the boxes pairwise
    // with union.
    return this.mapNotNull { it.boundingBox }.takeIf { it.isNotEmpty() }?.reduce { acc, boundingBox ->
        CoordinateBoundsUtils.union(acc, boundingBox)
    }
}

internal fun ApiProduct.toProduct(): Product {
    return Product(
        id = id,
        name = name,
        drtArea = drtArea,
        intermodalArea = intermodalArea,
        boundingBox = boundingBox?.toBounds(),
    )
}
