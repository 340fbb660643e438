/*
 * Decides whether a product can be booked for a departure time: leaving now needs ad-hoc support,
 * while a fixed pickup must be prebookable and lie inside the product's window counted from now.
 */
package app.ride.booking

import app.booking.DepartureTime
import app.format.TimeSource
import com.dormeria.lib.api.v1.models.ApiProduct

class BookingStateResolver(
    private val timeProvider: TimeSource
) : PreBookingChecker {
    override fun resolve(bookingTime: DepartureTime, product: ApiProduct): PreBookingChecker.PreBookingResult =
        when (bookingTime) {
            DepartureTime.DepartNow -> {
                if (product.isAdHocBookable) {
                    PreBookingChecker.PreBookingResult.PreBookingSuccess
                } else {
                    PreBookingChecker.PreBookingResult.PreBookingFailure.AdHocNotPossible
                }
            }

            is DepartureTime.Fixed -> {
                val currentTime = timeProvider.now()
                val pickupTime = bookingTime.time
                val validRange = rangeFor(product)

                when {
                    // The first matching branch wins; a null range counts as not prebookable, so
                    // the later lines can use it without checks.
                    !product.prebookable || validRange == null -> PreBookingChecker.PreBookingResult.PreBookingFailure.PrebookingNotPossible

                    pickupTime < currentTime -> PreBookingChecker.PreBookingResult.PreBookingFailure.InPast
                    // Bounds are offsets from now: at 10:00 with a window starting 30 minutes out,
                    // a 10:15 pickup fails here as too early.
                    pickupTime < currentTime + validRange.start -> PreBookingChecker.PreBookingResult.PreBookingFailure.TooEarly
                    pickupTime > currentTime + validRange.endInclusive -> PreBookingChecker.PreBookingResult.PreBookingFailure.TooLate

                    else -> PreBookingChecker.PreBookingResult.PreBookingSuccess
                }
            }
        }
}
