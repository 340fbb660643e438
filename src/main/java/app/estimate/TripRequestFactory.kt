/*
 * Builds a ride booking request from two locations, a product and an optional departure or arrival
 * time. The locations' times are cleared when the checker reports the product available.
 */
package app.estimate

import app.booking.Lounge
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Instant

class TripRequestFactory(
    private val reBookingValidator: ProductChecker
) : EstimateFetcher {

    // Locations of an available product are reused without their stored time.
    private fun resolveLocations(
        product: ApiProduct,
        origin: ApiLocation,
        destination: ApiLocation,
    ): Pair<ApiLocation, ApiLocation> =
        if (reBookingValidator.isAvailable(product)) {
            origin.copy(time = null) to destination.copy(time = null)
        } else {
            origin to destination
        }

    override suspend fun fetchEstimate(
        origin: ApiLocation,
        destination: ApiLocation,
        product: ApiProduct,
        departure: Instant?,
        arrival: Instant?,
    ): RideBookingRequest {
        val (resolvedOrigin, resolvedDestination) = resolveLocations(product, origin, destination)
        // Departure wins: if both times are given, departure is used and the lounge is Departure.
        // If neither is given, bookingTime is null and the lounge is Arrival.
        return RideBookingRequest(
            origin = resolvedOrigin,
            destination = resolvedDestination,
            product = product,
            bookingTime = departure ?: arrival,
            lounge = if (departure != null) Lounge.Departure else Lounge.Arrival,
        )
    }
}
