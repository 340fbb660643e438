/*
 * Checks whether a product can be booked at a fixed departure time and maps the loaded
 * availability through mapSuccess into a DateTimeValidity. An invalid result is split by whether
 * the next availability falls on the same calendar day as the departure in the product's timezone.
 */
package app.ride.booking

import app.booking.DepartureTime
import app.booking.model2.DateTimeValidity
import app.ride.booking.BookingAvailabilityProvider.AvailabilityResult
import app.ride.booking.BookingAvailabilityProvider.BookingQuery.Time
import com.dormeria.lib.api.v1.models.ApiProduct
import result.mapSuccess

internal class InquireRideInteractor(
    private val inquireRideAction: BookingAvailabilityProvider
) : ProductAction {
    override suspend fun run(
        product: ApiProduct,
        departureTime: DepartureTime.Fixed
    ) =
        inquireRideAction.loadAvailability(product, Time(departureTime)).mapSuccess {
            when (it) {
                is AvailabilityResult.Invalid -> mapInquiryError(it, departureTime, product)
                is AvailabilityResult.Valid -> DateTimeValidity.Valid
            }
        }

    /**
     * A missing next availability yields NoNextAvailability, and every invalid variant carries the
     * result's bookingTime.
     */
    private fun mapInquiryError(
        it: AvailabilityResult.Invalid,
        departureTime: DepartureTime.Fixed,
        product: ApiProduct
    ) =
        it.nextAvailability?.let { nextAvailability ->
            if (DateUtils2.isSameDay(departureTime.time, nextAvailability, product.timezone)) {
                DateTimeValidity.Invalid.SameDay(it.bookingTime)
            } else {
                DateTimeValidity.Invalid.OtherDay(it.bookingTime)
            }
        } ?: DateTimeValidity.Invalid.NoNextAvailability(it.bookingTime)
}
