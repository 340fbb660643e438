package app.ride.passengers

import app.ride.display.RideData
import app.ride.display.RideStatus

/** The ride changes, knot actions and relay signals of the ride status screen. */

/** A new version of the ride from the ride observer, with its status. */
internal data class RideChange(val rideStatus: RideStatus, val ride: RideData)

/** The user leaves the ride screen (back or done). */
object CloseRide

/** The ride's ticket is asked for. */
object SolutionNavigationEvent

/** The ride's vehicle was tapped: its details are asked for. */
data class ShuttleRequest(val rideId: String) : app.ride.display.NavigationEvent

/** Intents of the ride's voucher: a voucher id to look up, or a reset. */
sealed interface VoucherIntent {
    sealed interface Input : VoucherIntent {
        data object Reset : Input
    }
}

/** The ticket dialog was shown and closed: it is not offered again. */
object Redeemed

typealias ClearSelection = Redeemed

/** A ticket was bought in the ticket shop: its voucher is looked up. */
data class VoucherRequested(val voucherId: String) : VoucherIntent

typealias SelectTicket = VoucherRequested

typealias VoucherIdEvent = VoucherRequested

/** The knot action that looks the voucher up. */
data class FetchVoucher(val voucherId: String)

/** The looked-up voucher was cancelled. */
object Cancelled

/** The looked-up voucher was issued. */
object Issued

/** The no-op navigation event under the name the reducers send it by. */
internal val PaymentMethod: app.ride.display.NavigationEvent = NoOpNavigationEvent.INSTANCE

/** The vehicle's positions, as the ride's position tracker gives them. */
typealias VehiclePositionSource = Callback
