/*
 * Asks the API for a new fare for a ride and a passenger list, and turns the network result into
 * either a NewFare or an ActionOutcome error. submitList maps each passenger to a selection
 * request, in list order, and calls calculateFare. It then hands the result to foldResult with
 * four handlers, one per outcome type. Success builds a NewFare. An API failure is logged and
 * mapped from its first error code. A connectivity failure is logged as a warning, and a generic
 * failure is logged as an error.
 */
package app.request

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.booking.Passenger
import app.booking.toSelectionRequest
import com.dormeria.lib.api.v1.models.ApiFareResponse
import logging.Logger
import app.connectivity.ActionOutcome
import app.payment4.Money
import result.Result2
import result.success

class FareRecalculator(private val iokiService: ApiService) : ListSubmitter {
    companion object {
        /**
         * The price keeps the response's amount and currency as given. isEstimate is true only
         * when priceType equals ESTIMATE, and every other price type yields false.
         */
        private fun toFareResult(response: ApiFareResponse): Result2<NewFare, ActionOutcome> =
            success(
                NewFare(
                    Money(response.price.amount, response.price.currency),
                    response.priceType == ApiFareResponse.BookingPriceType.ESTIMATE
                )
            )

        /**
         * Only the first error code is used. When the failure carries none, the result is the
         * generic error rather than a message-specific one.
         */
        private fun mapFareFailure(recalculator: FareRecalculator, failure: NetworkResult.Failure.ApiFailure): Result2<NewFare, ActionOutcome> {
            recalculator.logFailure(failure) { "Failed to calculate new fare" }

            return when (val errorCode = failure.firstErrorCode()) {
                null -> ActionOutcome.ProductErrorCompanion.genericError()
                else -> ActionOutcome.ProductErrorCompanion.fromErrorMessage(errorCode)
            }
        }

        /**
         * Connectivity problems are logged at warning level and reported as connectivity errors,
         * so callers can tell them apart from generic failures.
         */
        private fun handleWarnFailure(recalculator: FareRecalculator, failure: NetworkResult.Failure.ConnectivityFailure): Result2<NewFare, ActionOutcome> {
            val error = failure.error
            Logger.w(recalculator, error) { "Failed to calculate new fare" }
            return ActionOutcome.ProductErrorCompanion.connectivityError()
        }

        /**
         * Unclassified failures are logged at error level and collapse to the generic error, the
         * same outcome as an API failure with no error code.
         */
        private fun handleErrorFailure(recalculator: FareRecalculator, failure: NetworkResult.Failure.GenericFailure): Result2<NewFare, ActionOutcome> {
            val error = failure.error
            Logger.e(recalculator, error) { "Failed to calculate new fare" }
            return ActionOutcome.ProductErrorCompanion.genericError()
        }
    }

    override suspend fun submitList(rideId: String, passengers: List<Passenger>): Result2<NewFare, ActionOutcome> {
        val response = iokiService.calculateFare(rideId, passengers.map { passenger -> passenger.toSelectionRequest() })
        return response.foldResult(
            ::toFareResult,
            { mapFareFailure(this, it) },
            { handleWarnFailure(this, it) },
            { handleErrorFailure(this, it) }
        )
    }
}
