/*
 * Defines how a product is checked against a departure time, returning one success value or one of
 * a closed set of failure reasons.
 */
package app.ride.booking

import app.booking.DepartureTime
import com.dormeria.lib.api.v1.models.ApiProduct

interface PreBookingChecker {
    fun resolve(departureTime: DepartureTime, product: ApiProduct): PreBookingResult

    sealed class PreBookingResult {
        data object PreBookingSuccess : PreBookingResult()
        /**
         * Failures are sealed, so a when over them can be exhaustive.
         */
        sealed class PreBookingFailure : PreBookingResult() {
            data object AdHocNotPossible : PreBookingFailure()
            data object PrebookingNotPossible : PreBookingFailure()
            data object TooEarly : PreBookingFailure()
            data object TooLate : PreBookingFailure()
            data object InPast : PreBookingFailure()
        }
    }
}
