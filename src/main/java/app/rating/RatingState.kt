/*
 * States of the rating screen: initialising, editing ratings with an optional comment, or
 * submitting them. HasRatings exposes the rows of both non-initial states.
 */
package app.rating

sealed class RatingState {
    data class Rating(
        override val ratings: List<RatingBarData>,
        val comment: String? = null,
    ) : RatingState(), HasRatings

    data object Initialising : RatingState()

    data class Submitting(
        override val ratings: List<RatingBarData>,
        val comment: String?,
    ) : RatingState(), HasRatings

    interface HasRatings {
        val ratings: List<RatingBarData>
    }
}
