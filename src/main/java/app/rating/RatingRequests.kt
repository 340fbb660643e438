package app.rating

import app.api.ApiService
import app.api.NetworkResult
import app.api.Retryable
import api.foldResult
import api.logFailure
import com.dormeria.lib.api.v1.models.ApiRatingRequest
import com.dormeria.lib.api.v1.models.ApiRatingResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import errors.ErrorCode
import text.ref.ErrorMessage
import logging.logError
import logging.logWarning

private suspend fun ApiService.submitRatingStateMachine(
    rideId: String,
    request: ApiRatingRequest
): ApiRatingRequest {
    // Stamps the request with the ride's current version; every failure branch returns the request
    // unchanged.
    return this
        .getRideStatus(rideId)
        .foldResult<ApiRideResponse, ApiRatingRequest, NetworkResult.Failure.ApiFailure.InterceptedFailure>(
            {
                // success
                request.copy(
                    rideVersion = it.version
                )
            },
            {
                logFailure(it) { "error on loading ride" }
                request
            },
            {
                logWarning(it.error)
                request
            },
            {
                logError(it.error)
                request
            },
            {
                logFailure(it) { "error on loading ride" }
                request
            }
        )
}

/**
 * Public entry for sending a rating; maps the response to a FormatMoneyAction.Result.
 */
suspend fun ApiService.submitRatingRequest(rideId: String, request: ApiRatingRequest): FormatMoneyAction.Result {
    return this.submitRatingState(rideId, request)
}
suspend fun ApiService.submitRating(rideId: String, request: ApiRatingRequest): ApiRatingRequest {
    return this.submitRatingStateMachine(rideId, request)
}
/**
 * Returns null when the criteria has no entry or its rating is 0, so an untouched bar counts as
 * unrated.
 */
fun List<RatingBarData>.findRatingValue(criteria: RatingCriteria): Int? {
    return this
        .find { it.criteria == criteria }
        ?.rating
        .nonZeroRating()
}

private fun Int?.nonZeroRating(): Int? {
    // Maps 0 to null; null and every other value pass through.
    return if (this != null && this == 0) null else this
}
private suspend fun ApiService.submitRatingState(rideId: String, request: ApiRatingRequest): FormatMoneyAction.Result {
    return this
        .rateRide(rideId, request)
        .foldResult<ApiRatingResponse, FormatMoneyAction.Result, NetworkResult.Failure.ApiFailure.InterceptedFailure>(
            {
                // success
                FormatMoneyAction.Result.Success
            },
            {
                // a conflict (HTTP 409) is passed on to the caller
                if (it.code == 409) {
                    // Thrown, not returned, so the caller can catch the conflict and retry, for
                    // example after refreshing the ride version.
                    throw Retryable.Conflict
                }
                logFailure(it) { "error on submitting rating" }
                // Logged failure with no message to show.
                FormatMoneyAction.Result.Failure(null)
            },
            {
                logWarning(it.error)
                // Surfaces as a server error message.
                FormatMoneyAction.Result.Failure(
                    ErrorMessage(
                        ErrorCode.SERVER_ERROR
                    )
                )
            },
            {
                logError(it.error)
                // Surfaces as a load-failed message.
                FormatMoneyAction.Result.Failure(
                    ErrorMessage(
                        ErrorCode.LOAD_FAILED
                    )
                )
            },
            {
                // a conflict (HTTP 409) is passed on to the caller
                if (it.code == 409) {
                    throw Retryable.Conflict
                }
                logFailure(it) { "error on submitting rating" }
                // Unlike the other failure branches, this asks the caller to retry instead of
                // reporting an error.
                FormatMoneyAction.Result.Retry
            }
        )
}
