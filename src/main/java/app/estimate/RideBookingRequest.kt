/*
 * Bundles the endpoints, product, lounge and optional booking time needed to request a ride.
 */
package app.estimate

import app.booking.Lounge
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Instant

data class RideBookingRequest(
    val origin: ApiLocation,
    val destination: ApiLocation,
    val product: ApiProduct,
    val bookingTime: Instant?,
    val lounge: Lounge,
)
