/*
 * Loads a ride's status from the API service and maps each kind of network result onto
 * RideLoader's result type. A success wraps the response. An API failure is logged and becomes an
 * unknown error. A connectivity failure is logged as a warning and becomes ConnectivityError. Any
 * other failure is logged as an error and yields an unknown error without a message.
 */
package ride

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiRideResponse
import text.ref.ErrorMessage
import logging.logError
import logging.logWarning

class RideRepository(private val api: ApiService) : RideLoader {
    override suspend fun loadRide(rideId: String): RideLoader.RideResult = api
        .getRideStatus(rideId = rideId)
        .foldResult(
            onSuccess = { ride -> ride.toSuccess() },
            onApiError = { failure -> failure.toApiError() },
            onConnectivityError = { failure -> failure.toConnectivityError() },
            onGenericError = { failure -> failure.toGenericError() },
        )

    private fun ApiRideResponse.toSuccess() =
        RideLoader.RideResult.Success(ride = this)

    private fun NetworkResult.Failure.ApiFailure.toApiError(): RideLoader.RideResult {
        this@RideRepository.logFailure(this) { rideLoadErrorMessage() }
        // Only the first API error's message is kept; if there are no errors or that message is
        // null, the result carries a null message.
        return RideLoader.RideResult.UnknownError(message = errors.firstOrNull()?.message?.let { ErrorMessage.fromText(it) })
    }

    private fun rideLoadErrorMessage() = "error on loading ride"

    private fun NetworkResult.Failure.ConnectivityFailure.toConnectivityError(): RideLoader.RideResult {
        this@RideRepository.logWarning(error)
        return RideLoader.RideResult.ConnectivityError
    }

    private fun NetworkResult.Failure.GenericFailure.toGenericError(): RideLoader.RideResult {
        this@RideRepository.logError(error)
        return RideLoader.RideResult.UnknownError(null)
    }
}
