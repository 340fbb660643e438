/*
 * Pairs a product with a fixed departure time as one immutable value.
 */
package location2

import app.booking.DepartureTime
import com.dormeria.lib.api.v1.models.ApiProduct

data class ValidateDateTime(
    val product: ApiProduct,
    val bookingTime: DepartureTime.Fixed
)
