/*
 * Declares a suspending call that starts a ride from its id, departure time, from and to addresses
 * and booking options. It returns a StartResult that is either Success with a ride id or one of
 * several StartError cases, of which only Default carries an optional error message.
 */
package app.ride.booking

import app.booking.DepartureTime
import app.booking.model2.BookingOptions
import app.map.viewport.LocationAddress
import text.ref.ErrorMessage

internal interface RideStarter {
    suspend operator fun invoke(
        rideId: String,
        departureTime: DepartureTime,
        fromAddress: LocationAddress.DetailedAddress,
        toAddress: LocationAddress.DetailedAddress,
        bookingOptions: BookingOptions,
    ): StartResult

    sealed class StartResult {
        data class Success(val rideId: String) : StartResult()
        sealed class StartError : StartResult() {
            data class Default(val error: ErrorMessage?) : StartError()
            data object Connectivity : StartError()
            data object NoMessage : StartError()

            data object OutstandingPayments : StartError()

            data object UserEmailMissing : StartError()
        }
    }
}
