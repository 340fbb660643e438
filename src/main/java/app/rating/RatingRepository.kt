/*
 * Submits a ride's ratings. submit builds one API request from the criterion rows and the comment.
 * sendRating sends the request for the given ride through Retryable.retry, which produces the
 * submit result or a fixed rating-submission error.
 */
package app.rating

import app.api.ApiService
import app.api.Retryable
import errors.ErrorCode
import com.dormeria.lib.api.v1.models.ApiRatingRequest
import text.ref.ErrorMessage

class RatingRepository(
    val iokiService: ApiService,
) : RatingSubmitter {
    override suspend fun submit(
        rideId: String,
        rideVersion: Int,
        ratings: List<RatingBarData>,
        comment: String?,
    ): RatingSubmitter.SubmitResult {
        // The arguments are positional, so their order must match the request constructor. Each
        // value is looked up in the list by its criterion type.
        val request = ApiRatingRequest(
            rideVersion,
            ratings.findRatingValue(RatingType.RIDE_RATING),
            ratings.findRatingValue(RatingType.WAITING_TIME_RATING),
            ratings.findRatingValue(RatingType.PUNCTUALITY_RATING),
            ratings.findRatingValue(RatingType.DRIVER_RATING),
            ratings.findRatingValue(RatingType.VEHICLE_RATING),
            ratings.findRatingValue(RatingType.SERVICE_RATING),
            ratings.findRatingValue(RatingType.VEHICLE_CLEANLINESS_RATING),
            comment,
        )
        return sendRating(rideId, request)
    }

    private suspend fun sendRating(rideId: String, request: ApiRatingRequest): RatingSubmitter.SubmitResult {
        // The lambdas supply, in order, the request, the first call, a call that takes the value
        // handed back by the retry helper, and the fallback error.
        return Retryable.retry(
            { request },
            { iokiService.submitRating(rideId, request) },
            { iokiService.submitRatingRequest(rideId, it) },
            { RatingSubmitter.SubmitResult.Error(ErrorMessage.fromCode(ErrorCode.SUBMIT_RATING_FAILED)) },
        )
    }
}
