/*
 * Builds the payment overview for rides with failed payments. It first loads the bootstrap
 * response, then fetches the failed-payment rides and the outstanding amount concurrently, and
 * joins them into one Overview. The bootstrap data must exist before either request starts,
 * because each ride's product is resolved against its product list. If the bootstrap load or the
 * amount request fails, the result is ActionOutcome.failure(), and the ride list is only read when
 * the amount succeeds.
 */
package app.melvilin

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.connectivity.ActionOutcome
import app.payment.OutstandingMoneyUseCase
import app.payment.OutstandingMoneyUseCase.OutstandingMoneyResult.Failure as OutstandingMoneyFailure
import app.payment.OutstandingMoneyUseCase.OutstandingMoneyResult.Success as OutstandingMoneySuccess
import app.payment.RidesWithFailedPaymentsSource
import result.Result2
import result.success
import app.rides.RideBooking
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.rideDetails
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class OutstandingPaymentsLoader(
    private val ridesWithFailedPayments: RidesWithFailedPaymentsSource,
    private val bootstrapRepo: BootstrapRepository,
    private val outstandingMoneyAmountAction: OutstandingMoneyUseCase,
) : PaymentOverviewSource {
    /**
     * Every converted ride is flagged as current and gets no features. The product lookup throws
     * if the bootstrap product list has no entry with the ride's productId.
     */
    private fun ApiRideResponse.toRideModel(
        bootstrapResponse: ApiBootstrapResponse
    ) = RideBooking(
        id = id,
        reference = reference,
        state = state,
        currentRide = true,
        origin = origin,
        destination = destination,
        pickup = pickup,
        ppFetcher = rideDetails(this),
        product = bootstrapResponse.products.firstOrNull { it.id == productId }!!,
        features = setOf()
    )

    private fun List<ApiRideResponse>.toRideModels(
        bootstrapResponse: ApiBootstrapResponse
    ) = map { it.toRideModel(bootstrapResponse) }

    override suspend fun loadOverview(): Result2<PaymentOverviewSource.Overview, ActionOutcome> = coroutineScope {
        val bootstrapResponse = fetchBootstrapResponse(bootstrapRepo)
            ?: return@coroutineScope ActionOutcome.failure()

        val ridesWithFailedPaymentsRequest = async {
            ridesWithFailedPayments.getRides()
        }
        val outstandingMoneyRequest = async {
            outstandingMoneyAmountAction.getOutstandingMoney()
        }

        // Awaiting the amount first means a failure returns without reading the rides, but
        // coroutineScope still waits for the rides request to finish before returning.
        when (val result = outstandingMoneyRequest.await()) {
            is OutstandingMoneySuccess -> success(
                value = PaymentOverviewSource.Overview(
                    paymentAmount = result.outstandingMoney,
                    rides = ridesWithFailedPaymentsRequest.await().toRideModels(bootstrapResponse)
                )
            )
            OutstandingMoneyFailure -> return@coroutineScope ActionOutcome.failure()
        }
    }
}
