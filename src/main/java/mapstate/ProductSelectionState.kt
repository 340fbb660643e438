package mapstate

import app.booking.model2.combineBoundingBoxes
import app.booking.model2.toProduct
import com.dormeria.lib.api.v1.models.ApiProduct
import geo.CoordinateBounds

// The product selection step's values as location2.ProductSelectionFeature builds them on the tree's map state.

/** The selection step lists the operator's products as they are ([app.booking.model2.BookingState.ProductSelection.products]). */
fun ApiProduct.toSelectableProduct(): ApiProduct = this

/** The box that holds every product's bounding box; null when none has one. */
fun boundingAreaOf(products: List<ApiProduct>): CoordinateBounds? = products.map { it.toProduct() }.combineBoundingBoxes()
