package location2

import app.booking.model2.MapState
import com.dormeria.lib.api.v1.models.ApiProduct

/** The product of the current step (MapState.Ready.getProduct()), as the features read it. */
internal val MapState.Ready.product: ApiProduct get() = getProduct()

/** The product's feature switches, under the name the back navigation reads them. */
internal val ApiProduct.options: ApiProduct.Features get() = features

/** Whether a ride of the product is offered several booking solutions to choose from. */
internal val ApiProduct.Features.supportsMultipleBookingSolutions: Boolean get() = multipleBookingSolutions
