package app.booking.model2

import com.dormeria.lib.api.v1.models.ApiProduct

/** A booking step that belongs to a product. */
interface StepProvider {
    val product: ApiProduct
}
