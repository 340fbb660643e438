package app.request

import androidx.fragment.app.Fragment
import awaiting.await
import app.booking.Passenger
import booking.toSelectionRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import mapping.toDomain
import purchase.PurchaseOutcome
import purchase.RideRequestAction
import ride.RideLoader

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
        // Every failure becomes a PurchaseResult, except cancellation.
        try {
            val loadRide = getRideAction.loadRide(rideId)

            val ride = when (loadRide) {
                // A ride that cannot be loaded stops the purchase before any payment step, for
                // connectivity and other failures alike.
                RideLoader.RideResult.ConnectivityError -> return@coroutineScope RidePurchaseContract.PurchaseResult.GenericError()
                is RideLoader.RideResult.Success -> loadRide.ride
                is RideLoader.RideResult.Failure -> return@coroutineScope RidePurchaseContract.PurchaseResult.GenericError()
            }

            // A ride without a payment method passes null through to the purchase action.
            val defaultPaymentMethod = ride.paymentMethod?.toDomain()

            val purchaseDeferred = purchaseAdditionalPassengersAction.purchase(
                host = host,
                paymentMethod = defaultPaymentMethod,
                rideId = rideId,
                selections = passengers.map { passenger -> passenger.toSelectionRequest() },
                numAdultsEstimate = adultCount,
                numChildrenEstimate = childCount
            )

            // The outcome is awaited inside this scope, so a purchase still running is cancelled
            // with the caller.
            return@coroutineScope when (val outcome = purchaseDeferred.await()) {
                is PurchaseOutcome.Success -> RidePurchaseContract.PurchaseResult.Success(outcome.value)
                PurchaseOutcome.ConnectivityError -> RidePurchaseContract.PurchaseResult.ConnectivityError
                is PurchaseOutcome.UnknownError -> RidePurchaseContract.PurchaseResult.GenericError(outcome.error)
            }
        } catch (e: CancellationException) {
            // Cancellation must be rethrown. Catching it below would turn a cancelled coroutine
            // into a GenericError and break structured cancellation.
            throw e
        } catch (e: Exception) {
            return@coroutineScope RidePurchaseContract.PurchaseResult.GenericError()
        }
    }
}
