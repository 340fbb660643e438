/*
 * Outcome of loading series bookings: the bookings plus a last-page flag, or a failure with a
 * nullable message.
 */
package app.estimate

import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import app.rides.EldeZoBooking
import text.ref.ErrorMessage

sealed interface EldeZoState {
    data class Success(
        val eldeZo: List<EldeZoBooking>,
        val lastPage: Boolean,
    ) : EldeZoState

    data class Failure(val message: ErrorMessage?) : EldeZoState
}
