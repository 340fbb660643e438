/*
 * Loads a ride's status through ApiService.getRideStatus and turns the network result into a
 * Result2. A successful response is wrapped as success, and each failure kind is logged and then
 * mapped to an ActionOutcome.
 */
package app.ride.booking

import app.api.ApiService
import app.api.NetworkResult
import app.api.Retryable
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import logging.LogLevel
import logging.Logger
import result.Result2
import result.ResultFactory
import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiRideResponse

/**
 * Handles all API logic regarding fetching ride.
 */
internal object RideFetcher {

    suspend fun fetchRide(api: ApiService, id: String): Result2<ApiRideResponse, ActionOutcome> = fetchRideInternal(api, id)

    private suspend fun fetchRideInternal(api: ApiService, id: String): Result2<ApiRideResponse, ActionOutcome> {
        val response = api.getRideStatus(id)
        // foldResult dispatches to one handler per outcome: the success response, an API failure
        // carrying an HTTP status, a connectivity failure, and any other failure.
        return response.foldResult(
            ::mapResponse,
            { handleResponse(api, id, it) },
            { handleConnectivityError(api, it) },
            { handleUnexpectedError(api, it) },
        )
    }

    private fun mapResponse(rideResponse: ApiRideResponse) = ResultFactory.success(rideResponse)

    private fun handleResponse(
        api: ApiService,
        id: String,
        response: NetworkResult.Failure.ApiFailure,
    ): Result2.ApiFailure<ActionOutcome> {
        // A 409 conflict leaves as Retryable.ConflictException rather than as a result, and it is
        // thrown before the failure is logged.
        if (response.httpStatusCode == 409) throw Retryable.ConflictException
        api.logFailure(response) { "error when loading rideId: $id" }
        // The first error code in the response selects the outcome, and with no error code the
        // generic error is returned.
        return response.firstErrorCode?.let { ActionOutcome.ProductErrorCompanion.fromErrorMessage(it) }
            ?: ActionOutcome.ProductErrorCompanion.genericError()
    }

    private fun handleConnectivityError(
        api: ApiService,
        response: NetworkResult.Failure.ConnectivityFailure,
    ): Result2.ApiFailure<ActionOutcome> {
        val error = response.error
        // The level is checked first, so nothing is passed to the logger when warnings are
        // disabled.
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(api, "Connectivity error. Failed to fetch ride", error)
        }
        return ActionOutcome.ProductErrorCompanion.connectivityError()
    }

    private fun handleUnexpectedError(api: ApiService, response: NetworkResult.Failure.GenericFailure): Result2.ApiFailure<ActionOutcome> {
        val error = response.error
        if (Logger.isLoggable(LogLevel.ERROR)) {
            Logger.error(api, "Failed to fetch ride", error)
        }
        return ActionOutcome.ProductErrorCompanion.genericError()
    }
}
