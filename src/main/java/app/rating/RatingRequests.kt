/*
 * Network helpers for rating a ride, plus a lookup of stored bar values. submitRating loads the
 * ride status and copies its version into the request, and falls back to the unchanged request
 * when the load fails. submitRatingRequest posts the rating and folds the outcome into a
 * SubmitResult. Both folds take five lambdas, with success first. An HTTP 409 is thrown as
 * Retryable.ConflictException instead of being returned.
 */
package app.rating

import app.api.ApiService
import app.api.NetworkResult
import app.api.Retryable
import app.api.foldResult
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiRatingRequest
import com.dormeria.lib.api.v1.models.ApiRatingResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import errors.ErrorCode
import text.ref.ErrorMessage
import logging.logError
import logging.logWarning

/**
 * Returns a copy of request whose rideVersion is the loaded ride's version.
 */
private suspend fun ApiService.submitRatingStateMachine(
    rideId: String,
    request: ApiRatingRequest
): ApiRatingRequest {
    return this
        .getRideStatus(rideId)
        .foldResult<ApiRideResponse, ApiRatingRequest>(
            {
                // success
                request.copy(
                    rideVersion = it.version
                )
            },
            {
                // Every failure branch logs in its own way and returns request as given, so any
                // rideVersion it already had is kept.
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
 * Public entry for sending a rating; maps the response to a RatingSubmitter.SubmitResult.
 */
suspend fun ApiService.submitRatingRequest(rideId: String, request: ApiRatingRequest): RatingSubmitter.SubmitResult {
    return this.submitRatingState(rideId, request)
}
suspend fun ApiService.submitRating(rideId: String, request: ApiRatingRequest): ApiRatingRequest {
    return this.submitRatingStateMachine(rideId, request)
}
/**
 * Finds the first bar for criteria. For example, a bar rated 4 gives 4, a bar rated 0 gives null,
 * and no matching bar also gives null.
 */
fun List<RatingBarData>.findRatingValue(criteria: RatingCriteria): Int? {
    return this
        .find { it.criteria == criteria }
        ?.rating
        .nonZeroRating()
}

private fun Int?.nonZeroRating(): Int? {
    // Only 0 maps to null. Null and every other value, negatives included, pass through unchanged.
    return if (this != null && this == 0) null else this
}
/**
 * Maps the rateRide fold to Success, Error without a message, Error with SERVER_ERROR, Error with
 * LOAD_FAILED, or Interrupt.
 */
private suspend fun ApiService.submitRatingState(rideId: String, request: ApiRatingRequest): RatingSubmitter.SubmitResult {
    return this
        .rateRide(rideId, request)
        .foldResult<ApiRatingResponse, RatingSubmitter.SubmitResult>(
            {
                // success
                RatingSubmitter.SubmitResult.Success
            },
            {
                // a conflict (HTTP 409) is passed on to the caller
                if (it.httpStatusCode == 409) {
                    // Throwing skips the logging below, and the exception leaves this suspend
                    // function in place of a result.
                    throw Retryable.ConflictException
                }
                logFailure(it) { "error on submitting rating" }
                // A null message gives the caller an Error with no text, unlike the two branches
                // below.
                RatingSubmitter.SubmitResult.Error(null)
            },
            {
                logWarning(it.error)
                RatingSubmitter.SubmitResult.Error(
                    ErrorMessage.fromResource(
                        ErrorCode.SERVER_ERROR
                    )
                )
            },
            {
                logError(it.error)
                RatingSubmitter.SubmitResult.Error(
                    ErrorMessage.fromResource(
                        ErrorCode.LOAD_FAILED
                    )
                )
            },
            {
                // a conflict (HTTP 409) is passed on to the caller
                if (it.httpStatusCode == 409) {
                    throw Retryable.ConflictException
                }
                logFailure(it) { "error on submitting rating" }
                // Unlike the second branch, a failure other than 409 here yields Interrupt rather
                // than Error.
                RatingSubmitter.SubmitResult.Interrupt
            }
        )
}
