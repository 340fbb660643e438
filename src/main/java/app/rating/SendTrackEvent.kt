/*
 * Pairs a rating criterion with the integer rating given to it.
 */
package app.rating

data class SendTrackEvent(
    val criteria: RatingCriteria,
    val rating: Int
)
