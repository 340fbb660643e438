/*
 * Sends a ride version's ratings and comment, and reports success, an interruption, or an error
 * whose message may be null.
 */
package app.rating

import text.ref.ErrorMessage

interface RatingSubmitter {
    sealed class SubmitResult {
        data object Success : SubmitResult()
        data object Interrupt : SubmitResult()
        data class Error(val errorMessage: ErrorMessage?) : SubmitResult()
    }

    suspend fun submit(rideId: String, rideVersion: Int, ratings: List<RatingBarData>, comment: String?): SubmitResult
}
