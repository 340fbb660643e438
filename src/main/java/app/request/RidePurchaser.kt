/*
 * Buys a passenger change for an existing ride in two steps. purchaseRide first loads the ride to
 * read its payment method. It then passes that method, the passengers as selection requests and
 * the adult and child counts to the request action, and awaits the purchase outcome. Load failures
 * and thrown exceptions become GenericError; only a connectivity outcome from the purchase itself
 * becomes ConnectivityError.
 */
package app.request

import androidx.fragment.app.Fragment
import app.booking.Passenger
import app.booking.toSelectionRequest
import app.payment2.PurchaseResult as PurchaseOutcome
import app.payment2.RideRequestAction
import app.payment3.toDomain
import com.dormeria.lib.api.v1.models.ApiRideResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import ride.RideLoader

/**
 * The generic Exception catch in purchaseRide is deliberate, so this suppression silences the
 * linter's warning about it.
 */
@Suppress("TooGenericExceptionCaught")
class RidePurchaser(
    private val purchaseAdditionalPassengersAction: RideRequestAction,
    private val getRideAction: RideLoader
) : RidePurchaseContract {
    override suspend fun purchaseRide(
        host: Fragment,
        rideId: String,
        passengers: List<Passenger>,
        adultCount: Int,
        childCount: Int
    ): RidePurchaseContract.PurchaseResult = coroutineScope {
        // Any exception other than cancellation, including one thrown by await, ends as
        // GenericError with no message.
        try {
            val loadRide = getRideAction.loadRide(rideId)

            val ride = when (loadRide) {
                // A connectivity error while loading the ride is reported as GenericError, not
                // ConnectivityError.
                RideLoader.RideResult.ConnectivityError -> return@coroutineScope RidePurchaseContract.PurchaseResult.GenericError()
                is RideLoader.RideResult.Success -> loadRide.ride
                is RideLoader.RideResult.UnknownError -> return@coroutineScope RidePurchaseContract.PurchaseResult.GenericError()
            }

            // Null when the ride has no payment method; the purchase is still requested with a
            // null method.
            val defaultPaymentMethod = ride.paymentMethod?.toDomain()

            val purchaseDeferred = purchaseAdditionalPassengersAction.purchase(
                host = host,
                paymentMethod = defaultPaymentMethod,
                rideId = rideId,
                selections = passengers.map { passenger -> passenger.toSelectionRequest() },
                numAdultsEstimate = adultCount,
                numChildrenEstimate = childCount
            )

            // await suspends until the Rx source emits its outcome; if the source errors, the
            // exception propagates to the catch below.
            return@coroutineScope when (val outcome = purchaseDeferred.await()) {
                is PurchaseOutcome.Success -> RidePurchaseContract.PurchaseResult.Success(outcome.value as ApiRideResponse)
                PurchaseOutcome.ConnectivityError -> RidePurchaseContract.PurchaseResult.ConnectivityError
                is PurchaseOutcome.UnknownError -> RidePurchaseContract.PurchaseResult.GenericError(outcome.error)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; otherwise the Exception catch below
            // would swallow it and return a result.
            throw e
        } catch (e: Exception) {
            return@coroutineScope RidePurchaseContract.PurchaseResult.GenericError()
        }
    }
}

/** The purchase of a passenger change, in the named form the purchaser calls: the ride and fare versions follow the selections. */
internal fun RideRequestAction.purchase(
    host: Fragment,
    paymentMethod: app.payment4.PaymentMethod?,
    rideId: String,
    selections: List<com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest>,
    numAdultsEstimate: Int,
    numChildrenEstimate: Int
) = requestRide(host, paymentMethod, rideId, selections, numAdultsEstimate, numChildrenEstimate)
