/*
 * Loads a ride's rating rows by id, giving either the rows or an error whose message may be null.
 */
package app.rating

import text.ref.ErrorMessage

interface RatingLoader {
    sealed class LoadResult {
        data class Success(val ratings: List<RatingBarData>) : LoadResult()
        data class Error(val errorMessage: ErrorMessage?) : LoadResult()
    }

    suspend fun load(rideId: String): LoadResult
}
