/*
 * Declares the contract for checking whether a product can be booked for a query, returning either
 * an availability result or an ActionOutcome failure. A Valid result carries the area, the
 * passenger area and the booking constraints, each possibly null. An Invalid result carries the
 * next bookable time, and both results carry the device assistances.
 */
package app.ride.booking

import app.booking.DepartureTime
import app.connectivity.ActionOutcome
import app.booking.model.BookingConstraints
import app.map.viewport.LocationAddress.DetailedAddress
import com.dormeria.lib.api.v1.models.ApiArea
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.PassengerApiArea
import java.time.Instant
import result.Result2

interface BookingAvailabilityProvider {

    suspend fun loadAvailability(
        product: ApiProduct,
        query: BookingQuery,
    ): Result2<AvailabilityResult, ActionOutcome>

    sealed interface AvailabilityResult {

        data class Valid(
            val area: ApiArea?,
            val drtArea: PassengerApiArea?,
            val constraints: BookingConstraints?,
            val assistances: List<DeviceAssistance>,
        ) : AvailabilityResult

        data class Invalid(
            val nextAvailability: Instant?,
            val assistances: List<DeviceAssistance>,
        ) : AvailabilityResult {
            /** The time offered instead of the requested one: the next bookable time, if any. */
            val bookingTime: Instant? get() = nextAvailability
        }
    }

    /**
     * Each query variant carries the departure time. Time adds nothing, Origin adds a start
     * address, and Destination adds both start and end addresses.
     */
    sealed class BookingQuery {
        abstract val bookingTime: DepartureTime

        data class Origin(override val bookingTime: DepartureTime, val origin: DetailedAddress) : BookingQuery()
        data class Time(override val bookingTime: DepartureTime) : BookingQuery()

        data class Destination(
            override val bookingTime: DepartureTime,
            val origin: DetailedAddress,
            val destination: DetailedAddress,
        ) : BookingQuery()
    }
}
