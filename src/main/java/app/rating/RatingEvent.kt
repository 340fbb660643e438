/*
 * Outputs for the rating screen: bars and a comment to render, an error to show, a close carrying
 * the review flag, and a tracking event for one rated criterion.
 */
package app.rating

import text.ref.ErrorMessage

sealed class RatingEvent {

    class ShowRatings(
        val ratings: List<RatingBarData>,
        val comment: String?
    ) : RatingEvent()

    data class ShowError(
        val errorMessage: ErrorMessage
    ) : RatingEvent()

    data class Close(val showPlayStoreReview: ShowPlayStoreReview) : RatingEvent()

    data class SendTrackEvent(val criteria: RatingCriteria, val rating: Int) : RatingEvent()
}
