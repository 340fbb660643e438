/*
 * Maps each product, in order, to one search-area marker, flagged when its id equals name.
 */
package app.ride.booking

import app.booking.model2.Product
import app.booking.model2.ProductMarker
import geo.GeoPoint
import com.dormeria.lib.api.v1.models.ApiArea

class ProductAreaFilter(
    private val areasContainPointAction: VenueFilter
) : ListFilter<Product, ProductMarker> {

    private fun isPointInArea(
        areas: List<ProductMarker>,
        point: GeoPoint,
        areaForItem: ApiArea
    ) = areasContainPointAction.matches(point, listOf(areaForItem)) &&
            AreaSampler.containsPoint(areas, point)

    override fun filterByName(products: List<Product>, name: String): List<ProductMarker> =
        buildList<ProductMarker> {
            // Here this is the list being built, so besides the product's own area check, the
            // point check sees only markers for earlier products; reordering products can change
            // results.
            products.forEach { product ->
                val searchArea = AreaSampler.createSearchArea(product, product.id == name) { point, areaForItem ->
                    isPointInArea(this, point, areaForItem)
                }

                add(searchArea)
            }
        }
}
