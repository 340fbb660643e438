package app.rides

import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Instant

/**
 * @property origin location to start the trip from
 * @property destination location to end the trip at
 * @property product to use for the trip
 * @property departureTime - optional specified departure time of trip
 * @property arrivalTime - optional specified arrival time of trip
 */
data class BookTrip(
    val origin: ApiLocation,
    val destination: ApiLocation,
    val product: ApiProduct,
    val departureTime: Instant? = null,
    val arrivalTime: Instant? = null,
)
